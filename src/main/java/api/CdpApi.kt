package api

import com.oplus.questionnaire.data.bean.AntiFatigueRequestBody
import com.oplus.questionnaire.data.bean.AntiFatigueResponse
import com.oplus.questionnaire.data.bean.SpaceDataRequestBody
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The questionnaire (CDP) server: the anti-fatigue strategies and the spaces to show, each asked for
 * with the signed header that CdpHttpService builds.
 */
interface CdpApi {
    @POST("antiFatigue")
    fun getAntiFatigueStrategy(
        @Query("appId") appId: String,
        @Query("mode") mode: String,
        @HeaderMap header: Map<String, String>,
        @Body body: AntiFatigueRequestBody
    ): Call<AntiFatigueResponse>

    @POST("spaceData")
    fun getSpaceData(
        @Query("appId") appId: String,
        @Query("mode") mode: String,
        @HeaderMap header: Map<String, String>,
        @Body body: SpaceDataRequestBody
    ): Call<SpaceDataResponse>
}
