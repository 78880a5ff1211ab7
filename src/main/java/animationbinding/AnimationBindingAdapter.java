package animationbinding;

import android.text.TextUtils;

import com.oplus.anim.EffectiveAnimationView;

/**
 * Binding adapters that give an animation view its animation file and the folder of its images.
 */
public class AnimationBindingAdapter {

    /**
     * The animation from an asset file; an empty name keeps the current animation.
     */
    public static void setAnimationFile(EffectiveAnimationView view, String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            view.setAnimation(fileName);
        }
    }

    /**
     * The asset folder that the animation's images are read from.
     */
    public static void setAnimationImages(EffectiveAnimationView view, String imagesFolder) {
        if (!TextUtils.isEmpty(imagesFolder)) {
            view.setImageAssetsFolder(imagesFolder);
        }
    }
}
