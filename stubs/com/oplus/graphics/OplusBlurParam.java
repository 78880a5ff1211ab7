// Stands in for the vendor OS blur SDK's parameter holder com.oplus.graphics.OplusBlurParam (not
// served): keeps the blur type and the material's blend and mix colours (RGBA, each 0..1).
package com.oplus.graphics;

public class OplusBlurParam {
    private int blurType;
    private int materialType;
    private float[] blendParams;
    private float[] mixParams;

    public void setBlurType(int blurType) {
        this.blurType = blurType;
    }

    public void setMaterialParams(int materialType, float[] blendParams, float[] mixParams) {
        this.materialType = materialType;
        this.blendParams = blendParams;
        this.mixParams = mixParams;
    }

    public float[] getBlendParams() {
        return blendParams;
    }
}
