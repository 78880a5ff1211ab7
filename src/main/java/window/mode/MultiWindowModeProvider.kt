/*
 * Registers and unregisters consumers that receive a MultiWindowModeState when multi-window mode
 * changes.
 */
package window.mode

import androidx.core.util.Consumer

interface MultiWindowModeProvider {
    fun addOnMultiWindowModeChangedListener(consumer: Consumer<MultiWindowModeState>)

    fun removeOnMultiWindowModeChangedListener(consumer: Consumer<MultiWindowModeState>)
}
