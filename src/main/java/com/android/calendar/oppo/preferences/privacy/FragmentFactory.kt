/*
 * Creates the personal-information collection fragments, passing each argument unchanged to that
 * fragment's newInstance and exposing both builders as static methods to Java callers.
 */
package com.android.calendar.oppo.preferences.privacy

import androidx.fragment.app.Fragment

object FragmentFactory {
    @JvmStatic
    fun createCollectFragment(
        title: String?,
        filter: Int,
        collectionType: Int
    ): Fragment {
        return PersonalInfoCollectionDetailFragment.newInstance(title, filter, collectionType)
    }

    @JvmStatic
    fun createTypeFragment(fragmentType: Int): Fragment {
        return PersonalInfoCollectionFragment.newInstance(fragmentType)
    }
}
