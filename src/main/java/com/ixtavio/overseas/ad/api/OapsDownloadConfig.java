/*
 * Immutable settings for the download component: a key, a secret, a base package name and a save
 * directory. Values are gathered on the nested Builder and copied into final fields when build()
 * runs, with no validation, so any field left unset stays null.
 */
package com.ixtavio.overseas.ad.api;

public class OapsDownloadConfig {

  public final String key;
  public final String secret;
  public final String basePkg;
  public final String saveDir;

  /**
   * Copies the builder's values at this moment, so later setter calls on the same builder do not
   * change an already built config.
   */
  public OapsDownloadConfig(Builder builder) {
    this.key = builder.key;
    this.secret = builder.secret;
    this.basePkg = builder.basePkg;
    this.saveDir = builder.saveDir;
  }

  @Override
  public String toString() {
    return "OapsDownloadConfig{" +
        "key='" + key + '\'' +
        ", secret='" + secret + '\'' +
        ", basePkg='" + basePkg + '\'' +
        ", saveDir='" + saveDir + '\'' +
        '}';
  }

  public static class Builder {

    private String key;
    private String secret;
    private String basePkg;
    /**
     * Null unless set, so a config built without setSaveDir carries a null directory.
     */
    private String saveDir = null;


    public Builder setKey(String key) {
      this.key = key;
      return this;
    }

    public Builder setSecret(String secret) {
      this.secret = secret;
      return this;
    }

    public Builder setBasePkg(String basePkg) {
      this.basePkg = basePkg;
      return this;
    }

    public Builder setSaveDir(String saveDir) {
      this.saveDir = saveDir;
      return this;
    }

    /**
     * Each call returns a new, independent snapshot, so one builder can produce several configs.
     */
    public OapsDownloadConfig build() {
      return new OapsDownloadConfig(this);
    }

  }
}
