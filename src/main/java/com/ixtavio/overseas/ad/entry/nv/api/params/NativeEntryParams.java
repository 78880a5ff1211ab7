/*
 * Holds native ad display options as final public fields: scene and module ids, host package info,
 * ad-choices placement, image orientation, a video listener and video flags. Builder setters fill
 * mutable fields. build() hands the Builder to the package-private constructor, which copies each
 * value through the Builder's static getters. Anything never set keeps its Java default: 0 for
 * ints, null for strings and the listener, false for booleans. isSetVideoParams becomes true only
 * through setVideoParams, so a reader can tell video flags that were set to false from flags that
 * were never set.
 */
package com.ixtavio.overseas.ad.entry.nv.api.params;

public class NativeEntryParams {
    public final int scenesId;
    public final String moduleId;
    public final String parModuleId;

    public final String pkgName;
    public final int pkgVerCode;
    public final String pkgVerName;

    // icon的位置
    public final int adChoicesPlacement;

    public final int imageOrientation;
    public final INativeEntryVideoListener nativeEntryVideoListener;

    // 视频配置参数
    public final boolean isSetVideoParams;
    public final boolean clickToExpandRequested;
    public final boolean customControlsRequested;
    public final boolean startMuted;

    /**
     * Package-private, so outside this package instances come only from Builder.build().
     */
    NativeEntryParams(final Builder builder) {
        scenesId = Builder.getScenesId(builder);
        moduleId = Builder.getModuleId(builder);
        parModuleId = Builder.getParModuleId(builder);
        pkgName = Builder.getPkgName(builder);
        pkgVerCode = Builder.getPkgVerCode(builder);
        pkgVerName = Builder.getPkgVerName(builder);
        adChoicesPlacement = Builder.getAdChoicesPlacement(builder);
        imageOrientation = Builder.getImageOrientation(builder);
        nativeEntryVideoListener = Builder.getNativeEntryVideoListener(builder);

        // These four always travel as a group; the three video flags mean something only when
        // isSetVideoParams is true.
        isSetVideoParams = Builder.getIsSetVideoParams(builder);
        clickToExpandRequested = Builder.getClickToExpandRequested(builder);
        customControlsRequested = Builder.getCustomControlsRequested(builder);
        startMuted = Builder.getStartMuted(builder);
    }

    public static class Builder {
        private int scenesId;
        private String moduleId;
        private String parModuleId;

        private String pkgName;
        private int pkgVerCode;
        private String pkgVerName;

        private int adChoicesPlacement;
        private int imageOrientation;
        private INativeEntryVideoListener nativeEntryVideoListener;

        /**
         * Made explicit even though false is already the default; only setVideoParams changes it.
         */
        private boolean isSetVideoParams = false;
        private boolean clickToExpandRequested;
        private boolean customControlsRequested;
        private boolean startMuted;

        /**
         * The three ids are set together, so a later call replaces all of them. For example,
         * setIds(3, "m1", null) leaves parModuleId null.
         */
        public Builder setIds(int scenesId, String moduleId, String parModuleId) {
            this.scenesId = scenesId;
            this.moduleId = moduleId;
            this.parModuleId = parModuleId;
            return this;
        }

        /**
         * Name, version code and version name are likewise replaced as one set on each call.
         */
        public Builder setPkgInfo(String pkgName, int pkgVerCode, String pkgVerName) {
            this.pkgName = pkgName;
            this.pkgVerCode = pkgVerCode;
            this.pkgVerName = pkgVerName;
            return this;
        }

        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public Builder setImageOrientation(int imageOrientation) {
            this.imageOrientation = imageOrientation;
            return this;
        }

        /**
         * Deprecated, but the listener is still stored and copied into the built object.
         */
        @Deprecated
        public Builder setNativeEntryVideoListener(INativeEntryVideoListener videoListener) {
            this.nativeEntryVideoListener = videoListener;
            return this;
        }

        /**
         * setVideoParams(false, false, true) gives isSetVideoParams=true,
         * clickToExpandRequested=false, customControlsRequested=false and startMuted=true.
         */
        public Builder setVideoParams(boolean clickToExpandRequested, boolean customControlsRequested,
                                      boolean startMuted) {
            this.isSetVideoParams = true;
            this.clickToExpandRequested = clickToExpandRequested;
            this.customControlsRequested = customControlsRequested;
            this.startMuted = startMuted;
            return this;
        }

        /**
         * Each call makes a separate instance from the Builder's current values. Changing the
         * Builder afterwards does not touch instances already built, although the listener
         * reference is shared with them.
         */
        public NativeEntryParams build() throws IllegalArgumentException {
            return new NativeEntryParams(this);
        }

        /**
         * These static getters exist so the constructor can read the Builder's private fields.
         */
        public static int getScenesId(Builder builder) {
            return builder.scenesId;
        }

        public static String getModuleId(Builder builder) {
            return builder.moduleId;
        }

        public static String getParModuleId(Builder builder) {
            return builder.parModuleId;
        }

        public static String getPkgName(Builder builder) {
            return builder.pkgName;
        }

        public static int getPkgVerCode(Builder builder) {
            return builder.pkgVerCode;
        }

        public static String getPkgVerName(Builder builder) {
            return builder.pkgVerName;
        }

        public static int getAdChoicesPlacement(Builder builder) {
            return builder.adChoicesPlacement;
        }

        public static int getImageOrientation(Builder builder) {
            return builder.imageOrientation;
        }

        public static INativeEntryVideoListener getNativeEntryVideoListener(Builder builder) {
            return builder.nativeEntryVideoListener;
        }

        public static boolean getIsSetVideoParams(Builder builder) {
            return builder.isSetVideoParams;
        }

        public static boolean getClickToExpandRequested(Builder builder) {
            return builder.clickToExpandRequested;
        }

        public static boolean getCustomControlsRequested(Builder builder) {
            return builder.customControlsRequested;
        }

        public static boolean getStartMuted(Builder builder) {
            return builder.startMuted;
        }
    }
}
