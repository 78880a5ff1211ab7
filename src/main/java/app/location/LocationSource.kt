package app.location

interface LocationSource {
    /**
     * A null result means no location is available, and callers must handle it.
     */
    fun getLocation(): LocationInfo?
}
