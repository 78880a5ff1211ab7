package garsatia.decision

import android.content.Context

/**
 * The decision of one entrance bound to the host's context (null until a host gives one).
 */
internal class DecisionAdapter(val context: Context?)
