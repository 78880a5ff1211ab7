package app.tabs;

import com.cdo.oaps.ad.MissingKeyException;

import app.params.MapParams;

import java.util.Map;

public class AcTab extends MapParams {
    public final String key = "ac";
    public AcTab(Map<String, Object> _data) {
        super(_data);
    }

    public static AcTab create(Map<String, Object> _data) {
        return new AcTab(_data);
    }

    /**
     * Yields -1 if getInt throws MissingKeyException or NumberFormatException, so a stored -1 looks the same as a
     * failure.
     */
    public int getAcValue(){
        try {
            return getInt(key);
        } catch (MissingKeyException | NumberFormatException e) {
            return -1;
        }
    }
}
