/*
 * Shows the detail page for one kind of collected personal information: an XML preference screen
 * whose purpose, usage, count and content summaries depend on the collection type passed in the
 * arguments. onCreateView inflates the preferences, caches four of them in fields, fills in the
 * summaries, starts observing the view model's collectShowInfo and queries with filter 0. Each new
 * value from the view model reruns updateSummaries, so the count and content rows follow the
 * latest query. Tapping the time-filter category opens a popup list; picking an entry stores its
 * index, shows its label on the right and queries again with that index. The companion holds
 * helpers that the listeners call with the fragment passed in explicitly, plus newInstance, which
 * writes the argument keys read back here.
 */
package com.android.calendar.oppo.preferences.privacy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.android.calendar.module.privacy.PrivacyMaskUtils
import com.coloros.calendar.app.app.OPlusCalendarApplication
import com.coloros.calendar.framework.interfaceability.router.interfacebean.privacyability.PrivacyShowBean
import com.coloros.calendar.mvvmbase.base.ViewModelFactory
import com.coloros.support.BasePreferenceFragment
import com.garberex.appcompat.poplist.COUIPopupListWindow
import com.garberex.appcompat.poplist.PopupListItem
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.oplus.calendar.R
import log.Logger2

class PersonalInfoCollectionDetailFragment : BasePreferenceFragment() {
    /**
     * Created on first access and scoped to this fragment through the application-wide factory;
     * the first access comes inside onCreateView, from the summary setters or the observer.
     */
    private val viewModel: PersonalInfoViewModel by lazy { createViewModel(this@PersonalInfoCollectionDetailFragment) }
    /**
     * Index of the chosen time filter; it starts at 0 to match the loadData(0) query made on
     * creation and marks which popup entry is checked.
     */
    private var selectedFilterIndex = 0
    /**
     * Labels for the time-filter popup, loaded in onAttach so they exist before onCreateView runs
     * or any click indexes into them.
     */
    private var timeFilterItems: Array<String> = emptyArray()
    private var collectionType: Int? = null //传进来的是 R.string.xxx 类型的类型  用来判断信息类型的
    private var timeFilterCategory: COUIPreferenceCategory? = null
    /**
     * These four rows are looked up once in onCreateView and stay null if the XML lacks the key,
     * in which case each setSummary call on them is skipped.
     */
    private var purposePref: COUIPreference? = null
    private var usagePref: COUIPreference? = null
    private var countPref: COUIPreference? = null
    private var contentPref: COUIPreference? = null
    /**
     * Built on the first popup request and reused for later openings.
     */
    private var filterPopup: COUIPopupListWindow? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        timeFilterItems = context.resources.getStringArray(R.array.collect_info_time_filter)
    }

    override fun getTitle(): String? {
        // Falls back to an empty title when the key or the whole arguments bundle is missing.
        return arguments?.getString("key_fragment_title_value") ?: ""
    }

    override fun onBackPress() {
        // Back closes the whole hosting activity rather than popping this fragment.
        activity?.finish()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Stops the system from automatically darkening the preference list.
        getListView()?.isForceDarkAllowed = false

        // Must run before the findPreference calls below, which return null for keys that are not
        // yet added.
        addPreferencesFromResource(R.xml.fragment_personal_collection_content)
        collectionType = arguments?.getInt("key_fragment_collection_type_value")

        timeFilterCategory = findPreference<COUIPreferenceCategory?>("personal_detail_pref_time_filter")
            ?.apply {
                // The click goes through the companion helper, which opens the filter popup
                // anchored at the tapped widget view.
                setWidgetLayoutClickListener { v -> onTimeFilterClick(this@PersonalInfoCollectionDetailFragment, v) }
            }
        purposePref = findPreference("key_pref_collection_content_purpose")
        usagePref = findPreference("key_pref_collection_content_usage_scenarios")
        countPref = findPreference("key_pref_collection_content_collection_count")
        contentPref = findPreference("key_pref_collection_content_content_info")

        // Runs before any query result arrives, so the rows show whatever value the view model
        // already holds, or the default subtitle when it holds none.
        updateSummaries()
        observeCollectShowInfo()
        loadData(0) // 默认展示数据

        return view;
    }

    private fun observeCollectShowInfo() {
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and a
        // recreated view does not keep a stale one.
        viewModel.collectShowInfo.observe(viewLifecycleOwner) {
                onCollectShowInfoChanged(this@PersonalInfoCollectionDetailFragment, it)
        }
    }

    private fun updateSummaries() {
        // Each type picks its own summary texts; a type with no branch here leaves every row with
        // the summary from the XML.
        when (collectionType) {
            R.string.key_pref_collection_info_user_phone -> setPhoneSummaries()
            R.string.key_pref_collection_info_email_address -> setEmailSummaries()
            R.string.key_pref_collection_info_locate -> setLocationSummaries()
            R.string.key_personal_contacts -> setContactsSummaries()
            R.string.key_personal_sms -> setSmsSummaries()
            R.string.key_personal_logs -> setLogSummaries()

            R.string.key_pref_collection_info_duid -> setDuidSummaries()
            R.string.key_pref_collection_info_ouid -> setOuidSummaries()
            R.string.key_pref_collection_info_brand -> setBrandSummaries()
            R.string.key_pref_collection_device_model -> setDeviceModelSummaries()
            R.string.key_pref_collection_info_os_version -> setOsVersionSummaries()

            R.string.key_personal_media_data -> setMusicSummaries()
            R.string.key_personal_app_error_log -> setErrorLogSummaries()
            R.string.key_personal_app_report_data -> setReportDataSummaries()
            R.string.key_personal_app_feedback -> setFeedbackSummaries()
        }
    }

    /**
     * Maps the collection type to the category key that is sent to the view model query and to the
     * masking helper; unmatched types fall to the else branch.
     */
    private fun getCategoryKey(): String {
        return when (collectionType) {
            R.string.key_pref_collection_info_user_phone -> "category_phone_number_or_email_or_qq"
            R.string.key_pref_collection_info_email_address -> "category_email_address"
            R.string.key_pref_collection_info_locate -> "category_location_address"
            R.string.key_personal_contacts -> "category_contact_info"
            R.string.key_personal_sms -> "category_sms_info"
            R.string.key_personal_logs -> "category_operate_info"

            R.string.key_pref_collection_info_duid -> "category_duid"
            R.string.key_pref_collection_info_ouid -> "category_ouid"
            R.string.key_pref_collection_info_brand -> "category_device_brand"
            R.string.key_pref_collection_device_model -> "category_device_model"
            R.string.key_pref_collection_info_os_version -> "category_os_version"

            R.string.key_personal_media_data -> "category_audio_data"
            R.string.key_personal_app_error_log -> "category_error_log_report"
            R.string.key_personal_app_report_data -> "category_buried_point_info"
            R.string.key_personal_app_feedback -> "category_feedback_content_attachment"
            else -> ""
        }
    }

    private fun loadData(filter: Int) {
        // Example: filter 2 queries the current category with 2, while filter 5 only logs a
        // warning and sends no query, so the rows keep their last data.
        if (filter in 0..3) {
            viewModel.query(getCategoryKey(), filter)
        } else {
            Logger2.w("PersonalInfoCollectionFragment", "loadData filter:$filter out range!!!")
        }
    }

    // ---------- 数据展示区域 ----------
    private fun setPhoneSummaries() {
        // The count and content values come from the latest query result, which is why these
        // setters run again on each observed change.
        purposePref?.setSummary(R.string.personal_info_collection_phone_num_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setEmailSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_email_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_email_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setLocationSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_location_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_location_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setContactsSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_contacts_purpose_subscribe1)
        usagePref?.setSummary(R.string.personal_info_collection_contacts_usage_subscribe1)
        countPref?.setSummary(getCollectionCountSummary())
        // Contacts and the other types that use this fixed subtitle show it instead of the masked
        // list, so only their count row changes with query results.
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    private fun setSmsSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_msg_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_msg_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    private fun setLogSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_behavior_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_behavior_purpose_describe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    private fun setDuidSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_duid_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_duid_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setOuidSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_duid_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_duid_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setBrandSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_brand_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setDeviceModelSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_brand_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setOsVersionSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_brand_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(getContextSummary())
    }

    private fun setMusicSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_content_music_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_content_music_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    private fun setErrorLogSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_log_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    private fun setReportDataSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_log_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    private fun setFeedbackSummaries() {
        purposePref?.setSummary(R.string.personal_info_collection_log_purpose_subscribe)
        usagePref?.setSummary(R.string.personal_info_collection_brand_usage_subscribe)
        countPref?.setSummary(getCollectionCountSummary())
        contentPref?.setSummary(R.string.personal_info_collection_content_info_subtitle)
    }

    /**
     * 用来获取具体内容的的信息
     */
    private fun getContextSummary(): String {
        // Example: a contextList of two entries goes to maskAndJoin with this type's category key,
        // while a missing or empty list yields this subtitle, or an empty string when the context
        // is detached.
        val defaultMsg = context?.getString(R.string.personal_info_collection_content_info_subtitle) ?: ""
        viewModel.collectShowInfo.value?.contextList?.let {
            if (it.isNotEmpty()) {
                val list = viewModel.collectShowInfo.value!!.contextList!!
                return PrivacyMaskUtils.maskAndJoin(getCategoryKey(), list)
            }
        }
        return defaultMsg
    }

    /**
     * 获取信息总数
     **/
    private fun getCollectionCountSummary(): String {
        val defaultMsg = context?.getString(R.string.personal_info_collection_content_info_subtitle) ?: ""
        return viewModel.collectShowInfo.value?.let {
            // Example: num 3 fills the count template through String.format with 3; num 0, a
            // negative num or no value at all shows the default subtitle.
            if (it.num > 0) getString(R.string.personal_info_collection_content_collection_count_subtitle).format(it.num) else defaultMsg
        } ?: defaultMsg
    }

    private fun showTimeFilterPopup(anchor: View?) {
        Logger2.d("PersonalInfoCollectionFragment", "showTimeFilterPopupWindow selectIndex:$selectedFilterIndex")
        // The text and the arrow icon are looked up inside the tapped composition view; the text
        // view anchors the popup, and the icon switches between up and down.
        val textView = anchor?.findViewById<View?>(R.id.text_in_composition)
        val imageView = anchor?.findViewById<ImageView?>(R.id.icon_in_composition)
        // Without an activity there is no window to attach the popup to, so the call does nothing.
        val act = activity ?: return
        // Created once; its settings and item-click listener then serve every later opening.
        if (filterPopup == null) {
            filterPopup = COUIPopupListWindow(act).apply {
                setDismissTouchOutside(true)
                setUseBackgroundBlur(true)
                setOnItemClickListener { parent, itemView, position, id ->
                    onTimeFilterItemSelected(this@apply, this@PersonalInfoCollectionDetailFragment, parent, itemView, position, id)
                }
                setOnDismissListener {
                    resetArrowIcon(imageView)
                }
            }
        }
        // one builder is reset and reused for every item
        val builder = PopupListItem.Builder()
        val itemList = timeFilterItems.mapIndexedTo(ArrayList<PopupListItem>()) { index, title ->
            builder.reset()
                .setTitle(title)
                .setIsChecked(index == selectedFilterIndex)
            builder.build()
        }
        filterPopup?.run {
            // Closes a popup that may still be showing before its items are replaced.
            dismiss()
            // Set again on every opening because the listener set at creation captured the icon of
            // the first anchor, while this one captures the current anchor's icon.
            setOnDismissListener {
                resetArrowIcon(imageView)
            }
            setItemList(itemList)
            // The arrow points up while the popup is open, and the dismiss listener turns it back
            // down.
            imageView?.setImageResource(R.drawable.arrow_up)
            show(textView)
        }
    }

    companion object {
        private fun createViewModel(fragment: PersonalInfoCollectionDetailFragment): PersonalInfoViewModel {
            // Using the fragment as the owner gives one view model per fragment instance, kept
            // across configuration changes.
            return ViewModelProvider(fragment, ViewModelFactory.getInstance(OPlusCalendarApplication.getApplicationInstance())!!).get(PersonalInfoViewModel::class.java)
        }

        private fun onCollectShowInfoChanged(fragment: PersonalInfoCollectionDetailFragment, bean: PrivacyShowBean?) {
            // The bean is ignored because updateSummaries reads the value from the view model,
            // which already holds it when the observer fires.
            fragment.updateSummaries()
        }

        private fun onTimeFilterClick(fragment: PersonalInfoCollectionDetailFragment, v: View?) {
            fragment.showTimeFilterPopup(v)
        }

        private fun onTimeFilterItemSelected(
            window: COUIPopupListWindow,
            fragment: PersonalInfoCollectionDetailFragment,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Order matters: the index and the right-side label change before loadData runs, so
            // they change even when loadData rejects the position.
            window.dismiss()
            fragment.selectedFilterIndex = position
            // The position comes from a list built from timeFilterItems, so it is a valid index
            // into that same array.
            fragment.timeFilterCategory?.setTextInRight(fragment.timeFilterItems[position])
            fragment.loadData(position)
        }

        private fun resetArrowIcon(imageView: ImageView?) {
            imageView?.setImageResource(R.drawable.arrow_down)
        }

        /**
         * The title and collection-type keys written here must match the ones read in getTitle and
         * onCreateView.
         */
        fun newInstance(title: String?, filter: Int, collectionType: Int): PersonalInfoCollectionDetailFragment {
            val bundle = Bundle().apply {
                putString("key_fragment_title_value", title)
                putInt("key_fragment_type_value", filter)
                putInt("key_fragment_collection_type_value", collectionType)
            }
            return PersonalInfoCollectionDetailFragment().apply { arguments = bundle }
        }
    }
}
