package com.coloros.support;

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

/**
 * The shared element callback of the container transform between a list and the page it opens.
 */
public class ColorContainerTransformSharedElementCallback extends MaterialContainerTransformSharedElementCallback {
}
