/*
 * Holds the app-side engine type choice as a value with data-class equality.
 */
package garsatia.app.seedling

data class SeedlingConfiguration(val engineType: SeedingEngineType)
