package garsatia.app.seedling

import com.oplus.seedling.sdk.manager.ISeedlingManager

/**
 * The seedling card engine as the card SDK waits for it.
 */
object SeedlingEngine {
    /** Told once the engine's manager of the host's entrance is ready. */
    fun interface EngineCallback {
        fun onSeedlingManagerReady(manager: ISeedlingManager)
    }
}
