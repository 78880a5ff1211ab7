/*
 * Collects the settings for initialising the mix module on top of the shared base init parameters.
 * A Builder takes a Context, an optional single-module flag and an optional download config.
 * build() passes the builder to the private constructor, which hands it to the base class first
 * and then reads the three values through static getters.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import android.content.Context;

import com.ixtavio.overseas.ad.api.OapsDownloadConfig;
import com.ixtavio.overseas.ad.cmn.base.InitBaseParams;

public class MixInitParam extends InitBaseParams {

  public final Context context;
  public final boolean isSingleModule;
  public final OapsDownloadConfig oapsDownloadConfig;

  protected InitBaseParams.BaseBuilder<Builder> baseBuilder;

  private MixInitParam(Builder builder) throws IllegalArgumentException {
    super(builder);
    // Stores the application context rather than the one passed in, so the parameter does not hold
    // on to a short-lived context such as an Activity; a null context throws NullPointerException
    // here unless the base constructor fails first.
    this.context = Builder.getContext4(builder).getApplicationContext();
    this.isSingleModule = Builder.isSingleModule(builder);
    this.oapsDownloadConfig = Builder.getOapsDownloadConfig(builder);
    // Keeps the builder itself, so later setter calls on that same builder change the values
    // reachable through baseBuilder.
    baseBuilder = builder;
  }

  public static class Builder extends InitBaseParams.BaseBuilder<Builder> {
    /**
     * 是否只初始化mix模块
     */
    private boolean isSingleModule;
    private final Context context;
    private OapsDownloadConfig oapsDownloadConfig;

    public Builder(Context context) {
      super(context);
      this.context = context;
    }

    public Builder setSingleModule(boolean singleModule){
      isSingleModule = singleModule;
      return this;
    }

    /**
     * 设置下载配置
     *
     * @param oapsDownloadConfig
     * @return
     */
    public Builder setDownloadConfig(OapsDownloadConfig oapsDownloadConfig) {
      this.oapsDownloadConfig = oapsDownloadConfig;
      return this;
    }

    public static boolean isSingleModule(Builder builder) {
      return builder.isSingleModule;
    }

    public static Context getContext4(Builder builder) {
      return builder.context;
    }

    public static OapsDownloadConfig getOapsDownloadConfig(Builder builder) {
      return builder.oapsDownloadConfig;
    }

    public MixInitParam build() {
      return new MixInitParam(this);
    }
  }
}
