/*
 * Immutable set of styling values for a template ad view, filled through the nested Builder. A
 * caller picks an OS style and a scene in the Builder constructor, sets only the values it needs
 * with chained setters, then calls build, whose constructor copies every Builder field into a
 * public final field. Values never set keep the Builder's initial Integer.MAX_VALUE or
 * Float.MAX_VALUE, and size units keep TypedValue.COMPLEX_UNIT_SP. The constructor copies these
 * unchanged and does not check or replace anything. toString prints most fields for logging.
 */
package com.ixtavio.overseas.ad.api.template;

import android.util.TypedValue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @desc 创建模板广告View所需要指定的一些属性
 */
public class TemplateAdViewAttributes {
    /**
     * OS style constants, numbered 0 to 3; the Builder falls back to OS_15 when no style is
     * passed.
     */
    public static final int OS_12 = 0;
    public static final int OS_13 = 1;
    public static final int OS_14 = 2;
    public static final int OS_15 = 3;
    /**
     * Scene constants; SCENE_NORMAL is what the no-argument Builder uses.
     */
    public static final int SCENE_NORMAL = 0;
    public static final int SCENE_FEED = 1;
    public static final int SCENE_VIDEO = 2;

    /**
     * Source-only marker for ints meant to hold a SCENE_ constant. It declares no members and
     * nothing checks the value at run time, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
    }

    /**
     * Source-only marker for ints meant to hold an OS_ constant; like Scene it carries no check,
     * so any int passes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OsStyle {
    }

    /**
     * Fixed by the Builder constructor: SCENE_NORMAL when the scene-less constructor is used,
     * otherwise the scene passed in.
     */
    public final @Scene
    int scene;
    /**
     * OS_15 unless a Builder constructor with an explicit style was used.
     */
    public final @OsStyle
    int osStyle;

    /**
     * Like the other color fields, this holds Integer.MAX_VALUE when the caller never called the
     * matching setter.
     */
    public final int backgroundColor;

    public final int titleTextColor;

    /**
     * Size and unit travel together. For example, setTitleTextSize(TypedValue.COMPLEX_UNIT_DIP,
     * 14f) yields titleTextSize 14.0 and titleTextSizeUnit COMPLEX_UNIT_DIP, while an untouched
     * Builder gives Float.MAX_VALUE with COMPLEX_UNIT_SP.
     */
    public final float titleTextSize;
    public final int titleTextSizeUnit;
    public final int titleMarginTop;

    /**
     * Gravity and the three line counts are copied independently. Nothing here reconciles lines
     * with min and max lines, so a caller may set any mix of them.
     */
    public final int titleTextGravity;
    public final int titleTextLines;
    public final int titleTextMinLines;
    public final int titleTextMaxLines;

    public final int adDescTextColor;
    public final float adDescTextSize;
    public final int adDescTextSizeUnit;

    /**
     * Logo, advertiser and close button colors follow the same rule as the other colors: if unset,
     * the value is Integer.MAX_VALUE.
     */
    public final int adLogoTextColor;
    public final int adLogoBgColor;
    public final int advertiserTextColor;
    public final int closeButtonTintColor;

    /**
     * Button width and height are plain ints with no unit field, unlike the text sizes.
     */
    public final int buttonWidth;
    public final int buttonHeight;

    /**
     * These eight button colors are copied straight from public Builder fields rather than through
     * static getters, so assigning those fields directly has the same effect as their setters.
     */
    public final int buttonBackgroundColorNormal;
    public final int buttonBackgroundColorFinish;
    public final int buttonBackgroundColor;
    public final int buttonBackgroundSecondColor;
    public final int buttonTextColorNormal;
    public final int buttonTextColorFinish;
    public final int buttonTextColor;
    public final int buttonTextCoverColor;

    /**
     * Read directly from the public Builder field, while its unit comes from
     * getButtonTextSizeUnit.
     */
    public final float buttonTextSize;
    public final int buttonTextSizeUnit;

    /**
     * Icon size and radius are copied as given; no unit is recorded for them.
     */
    public final int iconSize;
    public final int iconRadius;

    /**
     * Card width, height and gravity each stay Integer.MAX_VALUE if not set.
     */
    public final int adCardWidth;
    public final int adCardHeight;
    public final int adCardGravity;


    /**
     * Copies each Builder value once, so later setter calls on the same Builder do not change this
     * object. The static getters are called through the builder reference and given that same
     * Builder as the argument.
     */
    public TemplateAdViewAttributes(Builder builder) {
        this.scene = builder.getScene(builder);
        this.osStyle = builder.getOsStyle(builder);
        this.backgroundColor = builder.getBackgroundColor(builder);
        this.titleTextColor = builder.getTitleTextColor(builder);
        this.adDescTextColor = builder.getAdDescTextColor(builder);
        this.adDescTextSize = builder.getAdDescTextSize(builder);
        this.adDescTextSizeUnit = builder.getAdDescTextSizeUnit(builder);

        this.buttonWidth = builder.getButtonWidth(builder);
        this.buttonHeight = builder.getButtonHeight(builder);
        this.buttonBackgroundColorNormal = builder.buttonBackgroundColorNormal;
        this.buttonBackgroundColorFinish = builder.buttonBackgroundColorFinish;
        this.buttonBackgroundColor = builder.buttonBackgroundColor;
        this.buttonBackgroundSecondColor = builder.buttonBackgroundSecondColor;
        this.buttonTextColorNormal = builder.buttonTextColorNormal;
        this.buttonTextColorFinish = builder.buttonTextColorFinish;
        this.buttonTextColor = builder.buttonTextColor;
        this.buttonTextCoverColor = builder.buttonTextCoverColor;

        this.buttonTextSize = builder.buttonTextSize;
        this.buttonTextSizeUnit = builder.getButtonTextSizeUnit(builder);

        this.titleTextSize = builder.getTitleTextSize(builder);
        this.titleTextSizeUnit = builder.getTitleTextSizeUnit(builder);
        this.titleMarginTop = builder.getTitleMarginTop(builder);
        this.titleTextGravity = builder.getTitleTextGravity(builder);
        this.titleTextLines = builder.getTitleTextLines(builder);
        this.titleTextMinLines = builder.getTitleTextMinLines(builder);
        this.titleTextMaxLines = builder.getTitleTextMaxLines(builder);

        this.iconSize = builder.getIconSize(builder);
        this.iconRadius = builder.getIconRadius(builder);

        this.adCardWidth = builder.getAdCardWidth(builder);
        this.adCardHeight = builder.getAdCardHeight(builder);
        this.adCardGravity = builder.getAdCardGravity(builder);
        this.adLogoTextColor = builder.getAdLogoTextColor(builder);
        this.adLogoBgColor = builder.getAdLogoBgColor(builder);
        this.advertiserTextColor = builder.getAdvertiserTextColor(builder);
        this.closeButtonTintColor = builder.getCloseButtonTintColor(builder);
    }

    /**
     * 自定义设置大部分Layout 参数 ，
     * 需要设置哪个传哪个，其他填默认值不设置就替换
     */
    public static class Builder {
        /**
         * Fixed by whichever constructor was chosen; no setter changes osStyle or scene.
         */
        private final int osStyle;
        private final @Scene
        int scene;

        /**
         * Integer.MAX_VALUE is the initial value kept when the setter is never called, and it
         * reaches the built object unchanged.
         */
        private int backgroundColor = Integer.MAX_VALUE;

        private int titleTextColor = Integer.MAX_VALUE;
        private float titleTextSize = Float.MAX_VALUE;
        /**
         * Units start as SP even while the matching size is still Float.MAX_VALUE.
         */
        private int titleTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        private int titleMarginTop = Integer.MAX_VALUE;
        private int titleTextGravity = Integer.MAX_VALUE;
        private int titleTextLines = Integer.MAX_VALUE;
        private int titleTextMinLines = Integer.MAX_VALUE;
        private int titleTextMaxLines = Integer.MAX_VALUE;

        private int adDescTextColor = Integer.MAX_VALUE;
        private float adDescTextSize = Float.MAX_VALUE;
        private int adDescTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;

        private int adLogoTextColor = Integer.MAX_VALUE;

        /**
         * logo 背景色
         */
        private int adLogoBgColor = Integer.MAX_VALUE;

        /**
         * 广告主文字颜色
         */
        private int advertiserTextColor = Integer.MAX_VALUE;

        private int closeButtonTintColor = Integer.MAX_VALUE;

        private int buttonWidth = Integer.MAX_VALUE;
        private int buttonHeight = Integer.MAX_VALUE;
        /**
         * Public, unlike most fields, so these can be assigned directly as well as through their
         * setters.
         */
        public int buttonBackgroundColorNormal = Integer.MAX_VALUE;
        public int buttonBackgroundColorFinish = Integer.MAX_VALUE;
        public int buttonBackgroundColor = Integer.MAX_VALUE;
        public int buttonBackgroundSecondColor = Integer.MAX_VALUE;
        public int buttonTextColorNormal = Integer.MAX_VALUE;
        public int buttonTextColorFinish = Integer.MAX_VALUE;
        public int buttonTextColor = Integer.MAX_VALUE;
        /**
         * 按钮遮罩层颜色
         */
        public int buttonTextCoverColor = Integer.MAX_VALUE;

        /**
         * Public float read directly by the outer constructor; setButtonTextSize sets it together
         * with its unit.
         */
        public float buttonTextSize = Float.MAX_VALUE;
        private int buttonTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;

        private int iconSize = Integer.MAX_VALUE;
        private int iconRadius = Integer.MAX_VALUE;


        private int adCardWidth = Integer.MAX_VALUE;
        private int adCardHeight = Integer.MAX_VALUE;
        private int adCardGravity = Integer.MAX_VALUE;

        /**
         * Each call creates a new attributes object from the current field values, so one Builder
         * can produce several snapshots, each reflecting the setters called before it.
         */
        public TemplateAdViewAttributes build() {
            return new TemplateAdViewAttributes(this);
        }

        /**
         * 默认样式，普通场景
         */
        public Builder() {
            // Default style and scene, equal to new Builder(OS_15, SCENE_NORMAL).
            this.osStyle = createDefaultOsStyle();
            this.scene = SCENE_NORMAL;
        }

        /**
         * 针对不同的场景，调用不同的构造方法
         */
        public Builder(@OsStyle int osStyle, @Scene int scene) {
            // Both values are stored as given with no range check and carried into the built
            // attributes.
            this.osStyle = osStyle;
            this.scene = scene;
        }



        /**
         * 默认样式
         */
        public Builder(@Scene int scene) {
            // Keeps the default style, so Builder(SCENE_FEED) matches Builder(OS_15, SCENE_FEED).
            this.osStyle = createDefaultOsStyle();
            this.scene = scene;
        }

        private @OsStyle
        int createDefaultOsStyle() {
            // Single place deciding the default style for the two constructors that take none.
            return OS_15;
        }

        /**
         * Static accessors that let the outer constructor read private Builder fields. Each
         * returns the field as is, including the initial MAX_VALUE when unset.
         */
        public static int getScene(Builder builder) {
            return builder.scene;
        }

        public static int getOsStyle(Builder builder) {
            return builder.osStyle;
        }

        public static int getBackgroundColor(Builder builder) {
            return builder.backgroundColor;
        }

        public static int getTitleTextColor(Builder builder) {
            return builder.titleTextColor;
        }

        public static float getTitleTextSize(Builder builder) {
            return builder.titleTextSize;
        }

        public static int getTitleTextSizeUnit(Builder builder) {
            return builder.titleTextSizeUnit;
        }

        public static int getTitleMarginTop(Builder builder) {
            return builder.titleMarginTop;
        }

        public static int getTitleTextGravity(Builder builder) {
            return builder.titleTextGravity;
        }

        public static int getTitleTextLines(Builder builder) {
            return builder.titleTextLines;
        }

        public static int getTitleTextMinLines(Builder builder) {
            return builder.titleTextMinLines;
        }

        public static int getTitleTextMaxLines(Builder builder) {
            return builder.titleTextMaxLines;
        }

        public static int getAdDescTextColor(Builder builder) {
            return builder.adDescTextColor;
        }

        public static float getAdDescTextSize(Builder builder) {
            return builder.adDescTextSize;
        }

        public static int getAdDescTextSizeUnit(Builder builder) {
            return builder.adDescTextSizeUnit;
        }

        public static int getAdLogoTextColor(Builder builder) {
            return builder.adLogoTextColor;
        }

        public static int getAdLogoBgColor(Builder builder) {
            return builder.adLogoBgColor;
        }

        public static int getAdvertiserTextColor(Builder builder) {
            return builder.advertiserTextColor;
        }

        public static int getCloseButtonTintColor(Builder builder) {
            return builder.closeButtonTintColor;
        }

        public static int getButtonWidth(Builder builder) {
            return builder.buttonWidth;
        }

        public static int getButtonHeight(Builder builder) {
            return builder.buttonHeight;
        }

        /**
         * Returns COMPLEX_UNIT_SP unless setButtonTextSize supplied another unit.
         */
        public static int getButtonTextSizeUnit(Builder builder) {
            return builder.buttonTextSizeUnit;
        }

        public static int getIconSize(Builder builder) {
            return builder.iconSize;
        }

        public static int getIconRadius(Builder builder) {
            return builder.iconRadius;
        }

        public static int getAdCardWidth(Builder builder) {
            return builder.adCardWidth;
        }

        public static int getAdCardHeight(Builder builder) {
            return builder.adCardHeight;
        }

        public static int getAdCardGravity(Builder builder) {
            return builder.adCardGravity;
        }


        /**
         * Setters assign without checks and return this so calls chain, for example new
         * Builder(SCENE_FEED).setIconSize(48).setIconRadius(8).build(). When a setter is called
         * twice, the last value wins.
         */
        public Builder setAdCardGravity(int adCardGravity) {
            this.adCardGravity = adCardGravity;
            return this;
        }

        public Builder setAdCardHeight(int adCardHeight) {
            this.adCardHeight = adCardHeight;
            return this;
        }

        public Builder setAdCardWidth(int adCardWidth) {
            this.adCardWidth = adCardWidth;
            return this;
        }

        public Builder setAdDescTextColor(int adDescTextColor) {
            this.adDescTextColor = adDescTextColor;
            return this;
        }

        /**
         * Argument order is unit first, then size. Both are overwritten together, so changing only
         * the size means passing the unit again, for example TypedValue.COMPLEX_UNIT_SP.
         */
        public Builder setAdDescTextSize(int adDescTextSizeUnit, float adDescTextSize) {
            this.adDescTextSize = adDescTextSize;
            this.adDescTextSizeUnit = adDescTextSizeUnit;
            return this;
        }

        /**
         * The ad logo background color
         */
        public Builder setAdLogoBgColor(int ADLogobgColor) {
            this.adLogoBgColor = ADLogobgColor;
            return this;
        }

        /**
         * The ad logo text color
         */
        public Builder setAdLogoTextColor(int ADLogoTextColor) {
            this.adLogoTextColor = ADLogoTextColor;
            return this;
        }

        /**
         * The advertiser text color
         */
        public Builder setAdvertiserTextColor(int advertiserColor) {
            this.advertiserTextColor = advertiserColor;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setButtonBackgroundColor(int buttonBackgroundColor) {
            this.buttonBackgroundColor = buttonBackgroundColor;
            return this;
        }

        public Builder setButtonBackgroundColorFinish(int buttonBackgroundColorFinish) {
            this.buttonBackgroundColorFinish = buttonBackgroundColorFinish;
            return this;
        }

        public Builder setButtonBackgroundColorNormal(int buttonBackgroundColorNormal) {
            this.buttonBackgroundColorNormal = buttonBackgroundColorNormal;
            return this;
        }

        public Builder setButtonBackgroundSecondColor(int buttonBackgroundSecondColor) {
            this.buttonBackgroundSecondColor = buttonBackgroundSecondColor;
            return this;
        }

        public Builder setButtonHeight(int buttonHeight) {
            this.buttonHeight = buttonHeight;
            return this;
        }


        /**
         * The button text color
         */
        public Builder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder setButtonTextColorFinish(int buttonTextColorFinish) {
            this.buttonTextColorFinish = buttonTextColorFinish;
            return this;
        }

        public Builder setButtonTextColorNormal(int buttonTextColorNormal) {
            this.buttonTextColorNormal = buttonTextColorNormal;
            return this;
        }

        public Builder setButtonTextCoverColor(int buttonTextCoverColor) {
            this.buttonTextCoverColor = buttonTextCoverColor;
            return this;
        }

        /**
         * The button text size, the default unit is sp
         */
        public Builder setButtonTextSize(int buttonTextSizeUnit, float buttonTextSize) {
            // Same unit-then-size order as the title and description size setters.
            this.buttonTextSizeUnit = buttonTextSizeUnit;
            this.buttonTextSize = buttonTextSize;
            return this;
        }

        public Builder setButtonWidth(int buttonWidth) {
            this.buttonWidth = buttonWidth;
            return this;
        }

        /**
         * The close button tint color
         */
        public Builder setCloseButtonTintColor(int closeButtonTintColor) {
            this.closeButtonTintColor = closeButtonTintColor;
            return this;
        }

        public Builder setIconRadius(int iconRadius) {
            this.iconRadius = iconRadius;
            return this;
        }

        public Builder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }


        public Builder setTitleMarginTop(int titleMarginTop) {
            this.titleMarginTop = titleMarginTop;
            return this;
        }

        /**
         * The title text color
         */
        public Builder setTitleTextColor(int titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setTitleTextGravity(int titleTextGravity) {
            this.titleTextGravity = titleTextGravity;
            return this;
        }

        /**
         * setTitleTextLines, setTitleTextMinLines and setTitleTextMaxLines each set only their own
         * field.
         */
        public Builder setTitleTextLines(int titleTextLines) {
            this.titleTextLines = titleTextLines;
            return this;
        }

        public Builder setTitleTextMaxLines(int titleTextMaxLines) {
            this.titleTextMaxLines = titleTextMaxLines;
            return this;
        }

        public Builder setTitleTextMinLines(int titleTextMinLines) {
            this.titleTextMinLines = titleTextMinLines;
            return this;
        }

        /**
         * The title text size, the default unit is sp
         */
        public Builder setTitleTextSize(int titleTextSizeUnit, float titleTextSize) {
            this.titleTextSizeUnit = titleTextSizeUnit;
            this.titleTextSize = titleTextSize;
            return this;
        }


    }

    @Override
    public String toString() {
        // Covers most fields for logging, but adDescTextColor, adDescTextSize and
        // adDescTextSizeUnit do not appear in the output. An unset color prints as 2147483647 and
        // an unset size as 3.4028235E38.
        return "TemplateAdViewAttributes{"
            + "scene=" + scene
            + ", osStyle=" + osStyle
            + ", backgroundColor=" + backgroundColor
            + ", titleTextColor=" + titleTextColor
            + ", titleTextSize=" + titleTextSize
            + ", titleTextSizeUnit=" + titleTextSizeUnit
            + ", titleMarginTop=" + titleMarginTop
            + ", titleTextGravity=" + titleTextGravity
            + ", titleTextLines=" + titleTextLines
            + ", titleTextMinLines=" + titleTextMinLines
            + ", titleTextMaxLines=" + titleTextMaxLines
            + ", adLogoTextColor=" + adLogoTextColor
            + ", adLogoBgColor=" + adLogoBgColor
            + ", advertiserTextColor=" + advertiserTextColor
            + ", closeButtonTintColor=" + closeButtonTintColor
            + ", buttonWidth=" + buttonWidth
            + ", buttonHeight=" + buttonHeight
            + ", buttonBackgroundColorNormal=" + buttonBackgroundColorNormal
            + ", buttonBackgroundColorFinish=" +  buttonBackgroundColorFinish
            + ", buttonBackgroundColor=" + buttonBackgroundColor
            + ", buttonBackgroundSecondColor=" + buttonBackgroundSecondColor
            + ", buttonTextColorNormal=" + buttonTextColorNormal
            + ", buttonTextColorFinish=" + buttonTextColorFinish
            + ", buttonTextColor=" + buttonTextColor
            + ", buttonTextCoverColor=" + buttonTextCoverColor
            + ", buttonTextSize=" + buttonTextSize
            + ", buttonTextSizeUnit=" + buttonTextSizeUnit
            + ", iconSize=" + iconSize
            + ", iconRadius=" + iconRadius
            + ", adCardWidth=" + adCardWidth
            + ", adCardHeight=" + adCardHeight
            + ", adCardGravity=" + adCardGravity
            + '}';
    }



}
