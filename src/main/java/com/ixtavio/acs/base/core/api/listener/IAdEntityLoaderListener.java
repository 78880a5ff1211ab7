/*
 * Receives a loaded ad entity, or a failure code with message.
 */
package com.ixtavio.acs.base.core.api.listener;

import com.ixtavio.overseas.ad.api.IAdEntity;

public interface IAdEntityLoaderListener {
    void onFailed(int i,String error);
    void onLoaded(IAdEntity entity);
}
