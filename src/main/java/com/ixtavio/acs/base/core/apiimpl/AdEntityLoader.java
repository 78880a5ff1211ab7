/*
 * Contract for loading an ad entity by position id and parameters, either returning it to the
 * caller or delivering it to a listener.
 */
package com.ixtavio.acs.base.core.apiimpl;

import android.content.Context;

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;
import com.ixtavio.overseas.ad.api.IAdEntity;

public interface AdEntityLoader {

    IAdEntity loadAdEntity(Context context, String adPosId, LoadAdEntityParams adEntityLoaderParams);

    void loadAdEntity(Context context,String adPosId,LoadAdEntityParams adEntityLoaderParams,IAdEntityLoaderListener entityLoaderListener);


}
