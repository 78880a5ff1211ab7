/*
 * Sets up a Material container transform with fixed timing, interpolation, colors and
 * rounded-corner shapes, so shared-element transitions look alike wherever it is used. A caller
 * creates the transform, passes it to configure, and then starts it. Every value comes from the
 * companion constants. The entering flag does not change any setting.
 */
package com.coloros.support

import android.graphics.Color

import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransform.ProgressThresholds

import interpolator.TransformInterpolator

/**
 * Utility to configure container transform transitions
 */
class ContainerTransformConfigurationHelper {

    /**
     * Overwrites every listed property on the given transform, so anything the caller set on these
     * properties beforehand is replaced.
     */
    fun configure(transform: MaterialContainerTransform, entering: Boolean) {
        transform.apply {
            duration = DEFAULT_TRANSITION_ENTER_ANIMATION_DURATION
            interpolator = TransformInterpolator()
            // A white container and a transparent scrim mean the morphing shape is opaque while
            // the screen behind it is not dimmed.
            containerColor = Color.WHITE
            fadeMode = MaterialContainerTransform.FADE_MODE_OUT
            scrimColor = Color.TRANSPARENT
            // Fade runs from 0.0 to 0.03 of progress, so with 400 ms the outgoing content is gone
            // in about 12 ms. Scale and both masks then run from 0.02 to the end.
            fadeProgressThresholds = ProgressThresholds(
                DEFAULT_FADE_PROGRESS_START_VALUE, DEFAULT_FADE_PROGRESS_END_VALUE)
            scaleProgressThresholds = ProgressThresholds(
                DEFAULT_SCALE_PROGRESS_START_VALUE, DEFAULT_SCALE_PROGRESS_END_VALUE)
            scaleMaskProgressThresholds = ProgressThresholds(
                DEFAULT_SCALE_MASK_PROGRESS_START_VALUE, DEFAULT_SCALE_MASK_PROGRESS_END_VALUE)
            shapeMaskProgressThresholds = ProgressThresholds(
                DEFAULT_SHAPE_MASK_PROGRESS_START_VALUE, DEFAULT_SHAPE_MASK_PROGRESS_END_VALUE)
            // Start and end shapes share the 108 corner size, so the corner radius stays the same
            // through the whole morph.
            endShapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(DEFAULT_CORNER_SIZE).build()
            startShapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(DEFAULT_CORNER_SIZE).build()
        }
    }

    companion object {
        /**
         * Duration in milliseconds, used for every configured transform.
         */
        private const val DEFAULT_TRANSITION_ENTER_ANIMATION_DURATION = 400L
        private const val DEFAULT_TRANSITION_RETURN_ANIMATION_DURATION = 400L
        private const val DEFAULT_CORNER_SIZE = 108.0F
        private const val DEFAULT_SCALE_PROGRESS_START_VALUE = 0.02f
        private const val DEFAULT_SCALE_PROGRESS_END_VALUE = 1.0f
        private const val DEFAULT_FADE_PROGRESS_START_VALUE = 0.0f
        private const val DEFAULT_FADE_PROGRESS_END_VALUE = 0.03f
        private const val DEFAULT_SCALE_MASK_PROGRESS_START_VALUE = 0.02f
        private const val DEFAULT_SCALE_MASK_PROGRESS_END_VALUE = 1.0f
        private const val DEFAULT_SHAPE_MASK_PROGRESS_START_VALUE = 0.02f
        private const val DEFAULT_SHAPE_MASK_PROGRESS_END_VALUE = 1.0f
    }
}
