package app.params;

import com.cdo.oaps.ad.ag_2;

import java.util.Map;

/**
 * Named parameters kept in a map: typed reads by key, and chained writes.
 */
public class MapParams {

    public final Map<String, Object> mData;

    public MapParams(Map<String, Object> data) {
        this.mData = data;
    }

    /**
     * A missing key throws ag_2; a value that is not a number throws NumberFormatException.
     */
    public int getInt(String key) throws ag_2 {
        Object value = mData.get(key);
        if (value == null) {
            throw new ag_2(key);
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
    }

    public MapParams put(String key, Object value) {
        mData.put(key, value);
        return this;
    }
}
