package garsatia.app.seedling

/**
 * The seedling engine that a host asks for: the full one or the lite one.
 */
enum class SeedingEngineType {
    Standard,
    Lite
}
