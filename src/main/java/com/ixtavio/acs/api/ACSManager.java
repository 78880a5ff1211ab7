/*
 * Gives the process one ACSManager holding a single AcsManagerImpl made with it; callers reach it
 * through getInstance, and init hands the context, brand, region and params to that impl
 * unchanged.
 */
package com.ixtavio.acs.api;

import android.content.Context;

import com.ixtavio.acs.apiimpl.AcsManagerApi;
import com.ixtavio.acs.apiimpl.AcsManagerImpl;
import com.ixtavio.acs.base.ad.api.params.InitParams;

/**
 * The brand ad SDK's entry: one AcsManagerImpl for the process.
 */
public final class ACSManager {
    private static final ACSManager INSTANCE = new ACSManager();
    private final AcsManagerApi impl = new AcsManagerImpl();

    private ACSManager() {
    }

    public static ACSManager getInstance() {
        return INSTANCE;
    }

    /**
     * NullPointerException is unchecked, so this throws clause does not force callers to catch it.
     */
    public void init(Context context, String brand, String region, InitParams initParams) throws NullPointerException {
        impl.init(context, brand, region, initParams);
    }
}
