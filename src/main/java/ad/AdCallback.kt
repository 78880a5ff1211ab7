package ad

/**
 * What an ad view reports back to the page that shows it.
 */
interface AdCallback {
    fun onAdClick()

    fun onAdClose()
}
