package garsatia.annotaions;

import android.util.SparseArray;

import garsatia.app.bean.Entrance;

/**
 * The card hosts' entrance codes (Entrance.entranceType) and the names that track events carry.
 */
public final class EntranceType {

    /** The name of each entrance, by its code ("" for UNKNOWN). */
    public static final SparseArray<String> DES_SUPPORT_ENTRANCE_MAP = new SparseArray<>();

    static {
        for (Entrance entrance : Entrance.values()) {
            DES_SUPPORT_ENTRANCE_MAP.put(entrance.getEntranceType(), entrance.getClientName());
        }
    }

    private EntranceType() {
    }
}
