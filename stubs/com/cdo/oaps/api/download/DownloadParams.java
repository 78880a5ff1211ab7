// Stand-in for the maker's app-store download SDK (com.cdo.oaps): no app store is reached here, so
// what one download asks for.
package com.cdo.oaps.api.download;

public class DownloadParams {
    private final String pkgName;

    private DownloadParams(Builder builder) {
        pkgName = builder.pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String pkgName;

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setReserve(boolean reserve) {
            return this;
        }

        public DownloadParams build() {
            return new DownloadParams(this);
        }
    }
}
