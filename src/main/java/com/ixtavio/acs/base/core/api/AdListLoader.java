/*
 * Thin wrapper that builds an AdListLoaderImpl and forwards each pullMaterialList call to it
 * unchanged.
 */
package com.ixtavio.acs.base.core.api;

import android.content.Context;

import com.ixtavio.acs.base.core.apiimpl.AdListLoaderImpl;
import com.ixtavio.acs.base.core.apiimpl.MaterialListPuller;

/**
 * Pulls the brand ads' material list through AdListLoaderImpl.
 */
public class AdListLoader implements MaterialListPuller {
    private final MaterialListPuller delegate;

    public AdListLoader(Context context) {
        // The application context avoids holding an Activity; a null context throws here.
        delegate = new AdListLoaderImpl(context.getApplicationContext());
    }

    @Override
    public void pullMaterialList() {
        delegate.pullMaterialList();
    }
}
