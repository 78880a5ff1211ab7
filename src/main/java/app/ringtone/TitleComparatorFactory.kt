package app.ringtone

import java.io.File
import java.text.Collator

/**
 * Orders files by their title in the map (keyed by file name), or by the file name when the map
 * has none, in the collation order of the current locale.
 */
class TitleComparatorFactory(private val titleMap: HashMap<String, String>?) {

    fun comparator(): Comparator<File> {
        val collator = Collator.getInstance()
        return Comparator { a, b -> collator.compare(titleOf(a), titleOf(b)) }
    }

    private fun titleOf(file: File): String = titleMap?.get(file.name) ?: file.name
}
