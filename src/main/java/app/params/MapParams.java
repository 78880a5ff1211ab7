package app.params;

import com.cdo.oaps.ad.MissingKeyException;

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
     * A missing key throws MissingKeyException; a value that is not a number throws NumberFormatException.
     */
    public int getInt(String key) throws MissingKeyException {
        Object value = mData.get(key);
        if (value == null) {
            throw new MissingKeyException(key);
        }
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
    }

    public MapParams put(String key, Object value) {
        mData.put(key, value);
        return this;
    }
}
