package pelvavex

import androidx.fragment.app.Fragment

/** The fragment that a PelvaVex card is shown for. */
typealias RingtoneFragment = Fragment
