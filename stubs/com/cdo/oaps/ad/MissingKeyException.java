// Stand-in for the app-market SDK's exception (com.cdo.oaps.ad) that a parameter wrapper throws when
// the key it is asked for is not in its map (app/params/MapParams.getInt).
package com.cdo.oaps.ad;

public class MissingKeyException extends Exception {
    public MissingKeyException(String key) {
        super(key + " not contained");
    }
}
