package pelvavex

/**
 * What the ad service reports back to the page that asked for an ad; its listeners override
 * nothing.
 */
interface AdvertListener
