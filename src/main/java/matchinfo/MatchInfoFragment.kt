/*
 * Shows one match taken from the EventInfo in the fragment's arguments. newInstance stores the
 * event, and onCreateView reads it back. The match is taken from the event's parsed description
 * entity, or else parsed from the description JSON. The match then fills the binding, and when the
 * event or the match is missing only the error message shows.
 */
package matchinfo

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.android.calendar.oppo.agenda.event.EventInfo
import com.android.calendar.oppo.barcelona.entity.MatchInfoEntity
import com.coloros.calendar.databinding.FragmentBarceMatchInfoBinding
import com.google.gson.Gson

/** One match: its teams, kick-off, competition, venue, score and where the data comes from. */
class MatchInfoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentBarceMatchInfoBinding.inflate(inflater, container, false)
        // Arguments are absent when the fragment was not made by newInstance, so the event is then
        // null.
        val event: EventInfo? = arguments?.getParcelable(ARG_EVENT_INFO)
        // The lists hand on the event with the match as JSON in its description; the reminder parses it before.
        val match = event?.mDescriptionEntity ?: event?.mDescription?.let {
            // runCatching turns malformed JSON into null, so a bad description leads to the error
            // view instead of an exception.
            runCatching { Gson().fromJson(it, MatchInfoEntity.DataBean.MonthMatchInfoBean::class.java) }.getOrNull()
        }
        if (event == null || match == null) {
            binding.eventInfoErrorMsg.visibility = View.VISIBLE
            return binding.root
        }
        binding.title.text = event.mTitle
        binding.whenDatetime.text = DateUtils.formatDateTime(
            requireContext(), match.startTime,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY or DateUtils.FORMAT_SHOW_TIME
        )
        // listOfNotNull drops a null competition or venue, and the score is dropped when null or
        // empty: venue null and score "" leave two lines, the teams and the competition.
        binding.descContent.text = listOfNotNull(
            "${match.homeTeam} - ${match.awayTeam}", match.competition, match.venue,
            match.score?.takeIf { it.isNotEmpty() }
        ).joinToString("\n")
        binding.dataSource.text = match.dataSource
        binding.eventInfoErrorMsg.visibility = View.GONE
        return binding.root
    }

    companion object {
        private const val ARG_EVENT_INFO = "event_info"

        @JvmStatic
        fun newInstance(eventInfo: EventInfo?): MatchInfoFragment = MatchInfoFragment().apply {
            // A null eventInfo is stored as is and later leads to the error view.
            arguments = Bundle().apply { putParcelable(ARG_EVENT_INFO, eventInfo) }
        }
    }
}
