// Stand-in for the AppLovin MAX ad SDK (com.applovin): it loads no ad;
// the error of a load or a show.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
