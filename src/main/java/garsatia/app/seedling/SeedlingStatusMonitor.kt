package garsatia.app.seedling

/**
 * Where the seedling engine's start stands: set up by a host, asked to start, started, ready.
 */
class SeedlingStatusMonitor {
    @Volatile var setup = false
    @Volatile var initRequested = false
    @Volatile var hasInit = false
    @Volatile var engineReady = false
}
