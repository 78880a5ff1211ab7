/*
 * Carries a card group's nullable HashEntity as a ConfigBean subclass, with @Keep so code
 * shrinking does not remove it.
 */
package garsatia.app.groupcard.plugin.bean

import androidx.annotation.Keep
import com.oplus.pantanal.plugin.bean.ConfigBean
import com.oplus.pantanal.plugin.bean.HashEntity

@Keep
data class CardGroupConfigBean(
    val hashCardGroup: HashEntity?
) : ConfigBean()
