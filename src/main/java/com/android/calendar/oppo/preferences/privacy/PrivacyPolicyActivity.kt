/*
 * Hosts one fragment chosen from the "fragment_class_name_type" intent extra, which defaults to 1.
 * Type 1 builds FragmentFactory.createTypeFragment(2). Any other type builds a collect fragment
 * from the title and collection-type extras that PersonalInfoCollectionFragment sends. The
 * fragment is placed in root_layout, tagged with its type, and the activity finishes when the
 * factory returns null.
 */
package com.android.calendar.oppo.preferences.privacy

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.coloros.calendar.utils.IntentExtras
import com.coloros.support.BaseFragmentActivity
import com.oplus.calendar.R

class PrivacyPolicyActivity : BaseFragmentActivity() {
    /**
     * The extra is read once, on first access, and cached for the life of the activity.
     */
    private val fragmentTypeLazy = lazy { readFragmentType(this) }

    fun getFragmentTag(): String {
        // For a detail page opened with type 3, the tag is "3".
        return "${getFragmentType()}"
    }

    fun getFragmentType(): Int {
        return fragmentTypeLazy.value
    }
    companion object {
        private fun readFragmentType(host: PrivacyPolicyActivity): Int {
            return IntentExtras.getIntExtra(host.intent, "fragment_class_name_type", 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        val fragment: Fragment? = if (1 == getFragmentType()) {
            FragmentFactory.createTypeFragment(2)
        } else {
            // A missing title becomes an empty string, and a missing collection type defaults to
            // 0.
            FragmentFactory.createCollectFragment(
                IntentExtras.getStringExtra(intent, "fragment_class_name_title") ?: "",
                3,
                IntentExtras.getIntExtra(intent, "fragment_class_collection_type", 0)
            )
        }

        if (fragment != null) {
            // Using replace keeps a single fragment in root_layout.
            supportFragmentManager.beginTransaction().replace(R.id.root_layout, fragment, getFragmentTag()).commit()
        } else {
            // With no fragment to show, the activity closes instead of staying blank.
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After the back handling runs, super is still called, so the result comes from the
            // base class.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
