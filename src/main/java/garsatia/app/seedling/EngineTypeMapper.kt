package garsatia.app.seedling

import com.oplus.seedling.sdk.entity.EngineType

/**
 * 将 App 侧的 [SeedingEngineType] 转换为 Seedling SDK 的 [EngineType]
 */
fun SeedingEngineType.toEngineType(): EngineType {
	// Only Standard maps to STANDARD; any other value becomes LITE.
	return if (this == SeedingEngineType.Standard) EngineType.STANDARD else EngineType.LITE
}
