// Stand-in for the myTarget ad SDK (com.my.target), which no registry serves: it loads no ad;
// why a load found no ad.
package com.my.target.common.models;

public interface IAdLoadingError {
    int getCode();

    String getMessage();
}
