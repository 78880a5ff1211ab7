package interpolator

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The easing of a container transform: quick at first, then settling slowly.
 */
class TransformInterpolator : Interpolator by PathInterpolator(0.3f, 0f, 0.1f, 1f)
