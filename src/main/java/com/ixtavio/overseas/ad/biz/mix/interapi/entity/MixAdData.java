/*
 * Carries one mixed ad result: an id, the imei, an expiry time in milliseconds, a map of extra
 * strings and a map from position key to AdPosData. Positions can be set all at once through
 * setPosMap, or one by one through setPosData, which creates the map on first use. getPosData and
 * getPosMap read whichever map is current.
 */
package com.ixtavio.overseas.ad.biz.mix.interapi.entity;

import com.ixtavio.overseas.ad.biz.mix.api.IMixAdData;

import java.util.HashMap;
import java.util.Map;

public class MixAdData implements IMixAdData {

    private String id;

    private String imei;

    private long expireTimeMillis;

    private Map<String, String> ext;

    private Map<String, AdPosData> posMap;

    @Override
    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getImei() {
        return imei;
    }

    @Override
    public AdPosData getPosData(String key) {
        // Returns null for a key with no entry. posMap is created only by setPosData or setPosMap,
        // so one of them must run before this lookup.
        return posMap.get(key);
    }

    @Override
    public Map<String, AdPosData> getPosMap() {
        return posMap;
    }

    public void setExpireTimeMillis(long expireTimeMillis) {
        this.expireTimeMillis = expireTimeMillis;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPosData(String key, AdPosData data) {
        // Only this method takes the lock on this object. That stops two concurrent first calls
        // from each creating a map and losing the other's entry. The getters and setPosMap take no
        // lock.
        synchronized (this) {
            if(posMap == null) {
                posMap = new HashMap<>();
            }
            posMap.put(key,data);
        }
    }

    public void setPosMap(Map<String, AdPosData> posMap) {
        this.posMap = posMap;
    }

    @Override
    public String toString() {
        return "MixAdData{" + "id='" + id + '\'' + ", imei='" + imei + '\'' + ", expireTimeMillis=" + expireTimeMillis + ", ext=" + ext
                + ", posMap=" + posMap + '}';
    }
}
