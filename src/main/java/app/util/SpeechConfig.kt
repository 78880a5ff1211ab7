package app.util

/**
 * Options of one speech recognition that the caller hands to the speech agent; the agents take
 * none yet, so callers pass null.
 */
class SpeechConfig
