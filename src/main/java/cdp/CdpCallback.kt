package cdp

/** Told about the questionnaire space's card; the space hands it on as it is. */
interface CdpCallback
