package app.brivavik

import androidx.annotation.ColorInt

/** The colours of a force-reminder window: its base background. */
class ColorPalette(@ColorInt val background: Int)
