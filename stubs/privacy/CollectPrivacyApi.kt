// Stands in for the API of the maker's personal-information collection SDK (not served), which records what the
// app collects so the settings can list it. Nothing here implements it: the app's lookup finds none and collects
// nothing.
package privacy

import android.content.Context
import com.coloros.calendar.framework.interfaceability.router.interfacebean.privacyability.PrivacyShowBean

interface CollectPrivacyApi {

    fun init(context: Context)

    fun collect(category: String, value: String?)

    /** What was collected of the category, within the time filter. */
    fun getPrivacyShowBean(category: String?, flag: Int): PrivacyShowBean?
}
