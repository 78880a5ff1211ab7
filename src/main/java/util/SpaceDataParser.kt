/*
 * Each space info of the response becomes one entity that also carries the response's module id
 * and timestamp, and null text fields are stored as empty strings.
 */
package util

import com.google.gson.Gson
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import com.oplus.questionnaire.data.entity.SpaceDataEntity

/**
 * Turns the server's spaces into the rows kept in space_config; the content is kept as its JSON.
 */
object SpaceDataParser {
    @JvmStatic
    fun parse(response: SpaceDataResponse): MutableList<SpaceDataEntity> {
        // A response without data gives an empty list, still mutable, rather than null.
        val data = response.data ?: return ArrayList()
        return data.spaceInfos.orEmpty().mapTo(ArrayList()) {
            // The arguments go by position, so their order must match the entity constructor's
            // parameters.
            SpaceDataEntity(
                it.serviceId,
                data.moduleId ?: "",
                data.timestamp?.toString() ?: "",
                it.version,
                it.spaceType ?: "",
                it.spaceCode ?: "",
                it.priority,
                Gson().toJson(it.contentInfo),
                it.contentTypeId,
                it.antifatigueExposureMax,
                it.cornerRadius
            )
        }
    }
}
