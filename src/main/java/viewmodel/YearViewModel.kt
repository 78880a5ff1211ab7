package viewmodel

import androidx.lifecycle.ViewModel

/**
 * Keeps the year page's vertical content offset across the fragment being recreated.
 */
class YearViewModel : ViewModel() {

    private var contentOffsetY = 0f

    fun saveContentOffsetY(offset: Float) {
        contentOffsetY = offset
    }

    fun loadContentOffsetY(): Float = contentOffsetY
}
