// Stand-in for the ad SDK's network library (com.ixtavio.cmn.func.mixnet): a client with its own
// parameters. The HTTP DNS service it can name is the maker's and is not used: requests go through
// the system resolver as MixNet's do.
package com.ixtavio.cmn.func.mixnet.api;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.param.InitParameter;

public class CustomMixNet extends MixNet {
    private InitParameter initParameter;

    public void init(Context context, InitParameter initParameter) {
        this.initParameter = initParameter;
    }
}
