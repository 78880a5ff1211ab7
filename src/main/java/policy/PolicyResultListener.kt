package policy

/** Told whether the user accepted or refused the privacy policy. */
interface PolicyResultListener {
    fun onAccept()

    fun onRefuse()
}
