/*
 * Fetches the anti-fatigue strategy and the space data from the server at the same time, and keeps
 * the space list in memory. updateRemote starts both repository syncs as async children of one
 * coroutineScope and waits for both to finish. Only a successful space sync writes
 * CdpDataProcessor.spaceDataList, which other code reads back later.
 */
package processor

import app.cdp.CdpRepository
import cdp.BannerConfigProvider
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import log.Logger2 as Logger
import common.Resource

/**
 * 同时请求抗疲劳和展位数据，两者都结束后返回
 */
internal suspend fun updateRemote() {
    coroutineScope {
        Logger.d(TAG_LOG, "updateRemote:获取服务端数据，抗疲劳和展位数据同时请求 start")

        // runCatching keeps a thrown exception inside this child, so it cannot fail the scope and
        // cancel the space request running beside it.
        val antiFatigueRemote = async {
            runCatching {
                CdpDataProcessor.repository.value.syncFatigueStrategy(
                    BannerConfigProvider.getContext(),
                    BannerConfigProvider.getAppId(),
                    BannerConfigProvider.getAppSecret()
                )

            }.onSuccess { result ->
                if (result is Resource.Success) {
                    // The anti-fatigue result is only logged here; nothing in this file stores it.
                    Logger.d(TAG, "updateAntiFatigue remote doSuccess:${result.data}")
                }
                if (result is Resource.Error) {
                    Logger.e(TAG, "updateAntiFatigue remote doFailure:${result.error?.message}")
                }
            }.onFailure {
                Logger.e(TAG, "updateAntiFatigue remote exception:${it.message}")
            }
        }
        val spaceRemote = async {
            runCatching {
                CdpDataProcessor.repository.value.syncSpaceData(
                    BannerConfigProvider.getContext(),
                    BannerConfigProvider.getAppId(),
                    BannerConfigProvider.getAppSecret()
                )

            }.onSuccess { result ->
                if (result is Resource.Success) {
                    // Only Success replaces the list. On Error or on an exception, the previous
                    // value stays.
                    CdpDataProcessor.spaceDataList = result.data
                    Logger.d(TAG, "updateSpaceData remote doSuccess:${CdpDataProcessor.spaceDataList}")
                }
                if (result is Resource.Error) {
                    Logger.e(TAG, "updateSpaceData remote  doFailure:${result.error?.message}")
                }
            }.onFailure {
                Logger.e(TAG, "updateSpaceData remote exception:${it.message}")
            }
        }
        // Waiting on both means the end log and the return come only after both requests have
        // finished, in whichever order they complete.
        antiFatigueRemote.await()
        spaceRemote.await()
        Logger.d(TAG_LOG, "updateRemote:获取服务端数据，抗疲劳和展位数据同时请求 end")
    }
}

private const val TAG_LOG = "CdpViewLog"
private const val TAG = "CdpViewModel"

/**
 * The questionnaire server's data: the repository that syncs it, and the spaces of the last sync.
 */
object CdpDataProcessor {
    /**
     * Kotlin's default lazy initialization is synchronized, so concurrent first calls share one
     * repository instance.
     */
    val repository: Lazy<CdpRepository> = lazy { CdpRepository() }

    /**
     * Volatile because it is written from the sync coroutine and read from other threads, such as
     * the request builder in CdpHttpService.
     */
    @Volatile
    var spaceDataList: List<SpaceDataEntity>? = null
}
