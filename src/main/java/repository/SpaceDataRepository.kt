package repository

import androidx.lifecycle.MutableLiveData
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.constant.DataSource
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import com.oplus.questionnaire.data.update.UpdateModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import log.Logger2

/** The space to show, and where its data came from. */
data class SpaceDataWrapper(val spaceDataEntity: SpaceDataEntity?, val dataSource: DataSource?)

/**
 * The questionnaire spaces kept on the device: the one to show (highest priority first), and the
 * updates that tell the shown card to hide or reload.
 */
object SpaceDataRepository {
    private const val TAG = "SpaceDataRepository"

    private val updateLiveData = MutableLiveData<UpdateModel>()

    @JvmStatic
    fun getUpdateLiveData(): MutableLiveData<UpdateModel> = updateLiveData

    /** The space to show each time the kept spaces change; null when there is none. */
    fun getSpaceDataFlow(): Flow<SpaceDataWrapper?> =
        AppDatabase.db.spaceDataDao().getSpaceDataNeedToShowFlow().map { list ->
            list.firstOrNull()?.let { SpaceDataWrapper(it, DataSource.CACHE) }
        }

    fun deleteByServiceId(serviceId: Int?) {
        serviceId ?: return
        Logger2.debug(TAG, "deleteByServiceId $serviceId")
        AppDatabase.db.spaceDataDao().deleteSpaceDataByServiceId(serviceId)
    }

    /** A submitted questionnaire is not shown again. */
    fun onSubmitSuccess(serviceId: Int?) = deleteByServiceId(serviceId)
}
