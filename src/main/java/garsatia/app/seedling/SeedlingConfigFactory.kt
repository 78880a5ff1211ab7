package garsatia.app.seedling

import com.oplus.seedling.sdk.SeedlingInitConfig
import garsatia.app.bean.Configuration

object SeedlingConfigFactory {
    /** The engine start that the host's configuration asks for. */
    fun createInitConfig(configuration: Configuration): SeedlingInitConfig = SeedlingInitConfig(
        configuration.seedlingConfiguration?.engineType?.toEngineType(),
        configuration.shouldParseSeedlingUIData
    )
}
