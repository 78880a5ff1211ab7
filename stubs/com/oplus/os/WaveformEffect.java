// Stands in for the vendor OS linear-motor vibration effect (com.oplus.os).
package com.oplus.os;

public class WaveformEffect {
    private final int effectType;
    private final boolean asynchronous;
    private final boolean strengthSettingEnabled;

    private WaveformEffect(Builder builder) {
        effectType = builder.effectType;
        asynchronous = builder.asynchronous;
        strengthSettingEnabled = builder.strengthSettingEnabled;
    }

    public int getEffectType() {
        return effectType;
    }

    public static class Builder {
        private int effectType;
        private boolean asynchronous;
        private boolean strengthSettingEnabled;

        public Builder setEffectType(int type) {
            effectType = type;
            return this;
        }

        public Builder setAsynchronous(boolean value) {
            asynchronous = value;
            return this;
        }

        public Builder setStrengthSettingEnabled(boolean value) {
            strengthSettingEnabled = value;
            return this;
        }

        public WaveformEffect build() {
            return new WaveformEffect(this);
        }
    }
}
