/*
 * Initialisation parameters that add a browser flag and an optional download config to the shared
 * base parameters. Only the nested Builder creates instances, and it passes itself to the base
 * constructor first, so the base fields and these two are all fixed at build time.
 */
package com.ixtavio.overseas.ad.api.params;

import android.content.Context;

import com.ixtavio.overseas.ad.api.OapsDownloadConfig;
import com.ixtavio.overseas.ad.cmn.base.InitBaseParams;

public class InitParams extends InitBaseParams {

  public final boolean isBrowser;


  /**
   * 下载配置
   */
  public final OapsDownloadConfig oapsDownloadConfig;


  /**
   * Private, so an InitParams exists only through Builder.build().
   */
  private InitParams(Builder builder) {
    super(builder);
    this.isBrowser = builder.browser;
    this.oapsDownloadConfig = builder.oapsDownloadConfig;
  }


  @Override
  public String toString() {
    return "InitParams{" +
        "isBrowser=" + isBrowser +
        ", oapsDownloadConfig=" + oapsDownloadConfig +
        "} " + super.toString();
  }


  public static final class Builder extends BaseBuilder<Builder> {

    /**
     * Defaults to false; the download config defaults to null when setOapsDownloadConfig is never
     * called.
     */
    private boolean browser = false;
    private OapsDownloadConfig oapsDownloadConfig;

    public Builder(Context context) {
      super(context);
    }

    public Builder isBrowser(boolean browser) {
      this.browser = browser;
      return this;
    }


    public Builder setOapsDownloadConfig(OapsDownloadConfig oapsDownloadConfig) {
      this.oapsDownloadConfig = oapsDownloadConfig;
      return this;
    }


    /**
     * Narrows the return type to InitParams, so callers need no cast after the base builder's
     * chained setters.
     */
    @Override
    public InitParams build() {
      return new InitParams(this);
    }

  }
}
