/*
 * Decides which content categories to request, pulls slot data and anti-fatigue strategies from
 * the remote service, and mirrors them into the local database. Each sync method first checks a
 * timestamp saved in shared preferences and network availability, then runs the HTTP calls and
 * database writes inside runCatching, so a thrown error becomes a Resource.Error. The slot sync
 * always makes a general request and, when the reply asks for targeted content, a second request
 * whose categories come from filterContentCategories after the ad and NPS restriction checks. The
 * slot sync returns its list by reading the table back through getLocalSpaceData.
 */
package app.cdp

import android.content.Context
import com.oplus.questionnaire.data.AppDatabase
import com.oplus.questionnaire.data.bean.SpaceDataResponse
import com.oplus.questionnaire.data.entity.AntiFatigueEntity
import com.oplus.questionnaire.data.entity.SpaceDataEntity
import common.Resource
import questionnaire.util.DarkModeUtils
import log.Logger2 as Logger
import service.CdpHttpService as FeedbackClient
import kotlin.math.abs
import util.NpsIdProvider
import util.RestrictionChecker
import util.SharedPrefs
import util.SpaceDataParser

/**
 * CDP相关数据仓库，负责处理从远程获取定投数据、 获取防打扰策略、本地数据的存取等操作
 */
class CdpRepository{

    /**
     * 过滤无需定投的内容，即不符合开关配置的内容
     * @param contentCategories 定投内容，格式为0,1
     * @return String 过滤后的定投内容，格式为0,1
     */
    fun filterContentCategories(context: Context, contentCategories: String?): String? {
        // Null or empty input gives null, while input whose categories are all dropped gives an
        // empty string; the slot sync checks isNotEmpty, which covers both.
        if (contentCategories.isNullOrEmpty()) {
            return null
        }
        val contentCategoriesSet = HashSet<Int>()
        val finalContents = StringBuilder()
        //解析从服务器拿到的定投内容，并记录,用以下判断
        contentCategories.split(",").forEach { category ->
            if (category.isNotEmpty()) {
                // The empty check runs before trim, so a blank entry such as " " reaches toInt as
                // an empty string, throws and is only logged, as is any other non-number; the set
                // collapses duplicates.
                try {
                    contentCategoriesSet.add(category.trim().toInt())
                } catch (e: Throwable) {
                    Logger.error("CdpRepository", "handleContentCategory:${e.message}")
                }
            }
        }
        // Only 0 and 1 are kept, always in that order: input "1, 0, 5" with nothing restricted
        // gives "0,1", with ads restricted gives "1", and 5 is dropped.
        if (contentCategoriesSet.contains(0) && !RestrictionChecker.isAdRestricted(context)) {
            finalContents.append(0)
        }

        if (contentCategoriesSet.contains(1) && !RestrictionChecker.isNpsRestricted(context)) {
            if (finalContents.isNotEmpty()) {
                finalContents.append(",")
            }
            finalContents.append(1)
        }
        return finalContents.toString()
    }

    // 从本地获取展位数据
    fun getLocalSpaceData(): List<SpaceDataEntity> {
        // Returns every cached row unfiltered; the slot sync returns this after rewriting the
        // table.
        return AppDatabase.db.spaceDataDao().getAllSpaceData()
    }

    /**
     * 获取远程展位防打扰策略，获取后会更新本地缓存
     * 获取结果为一个List<防打扰策略Entity>
     */
    fun syncFatigueStrategy(
        context: Context,
        appId: String,
        appSecret: String
    ): Resource<List<AntiFatigueEntity>> {
        //lastSyncStrategyTimestamp为上次同步防打扰策略的时间戳，
        //从上次同步到目前为止，已经过去的时间
        val passedTime = System.currentTimeMillis() - SharedPrefs.getLong(context, key = "lastSyncStrategyTimestamp")
        //如果目前已经过去的时间超过了一天，则重新获取防打扰策略，否则不重新获取
        if (abs(passedTime) > 86400000L) {
            //判断网络可用性，如果网络不可用，则不进行下一步
            if (!DarkModeUtils.isNetworkAvailable(context)) {
                return Resource.Error(Exception("Not meeting conditions NetworkAvailable"))
            }
            // The throttle above is one day, 86,400,000 ms, and abs also lets a saved timestamp
            // more than a day in the future pass. The returns inside this inline lambda leave the
            // method directly; only the non-empty success becomes the lambda's value.
            return runCatching {
                val dto = FeedbackClient.fetchAntiFatigue(context, appId, appSecret)
                if (dto?.code == 200) {
                    // The timestamp is saved as soon as the code is 200, before the cache is
                    // touched, so it stays saved even if a later database call throws.
                    SharedPrefs.putLong(
                        context = context,
                        key = "lastSyncStrategyTimestamp",
                        value = System.currentTimeMillis()
                    )
                    // 更新本地缓存，先删除后插入
                    val dao = AppDatabase.db.antiFatigueStrategyDao()
                    // Clearing first means a 200 reply with no strategies leaves the table empty
                    // instead of keeping old rows.
                    dao.clearAntiFatigueStrategy()
                    val entities = dto.data
                    if (!entities.isNullOrEmpty()) {
                        dao.insertAntiFatigueStrategy(entities)
                        Resource.Success(entities)
                    } else {
                        // 设置空列表为正常情况
                        return Resource.Success(ArrayList())
                    }
                } else {
                    // A null reply or any other code leaves both the timestamp and the cache
                    // unchanged.
                    return Resource.Error(Exception("dto?.code = ${dto?.code}"))
                }
            }.getOrElse {
                // Any throwable from the fetch or the database is logged and replaced by a generic
                // Error, so its message survives only in the log.
                Logger.error("CdpRepository", "getFatigueRemoteData error:${it.message}")
                return Resource.Error(Exception("runCatching exception"))
            }
        }
        // Reached when a day has not yet passed; no cached data is returned.
        return Resource.Error(Exception("Not meeting conditions SyncStrategyManual"))
    }

    /**
     * 获取远程定投数据
     * 默认请求一个通投数据，根据情况看是否额外发送一个定投数据请求
     *   如果筛选后的content_category为空，则不发送定投数据请求
     * 将数据更新到本地缓存，返回数据
     * @param context 上下文
     */
    fun syncSpaceData(
        context: Context,
        appId: String,
        appSecret: String,
    ): Resource<List<SpaceDataEntity>> {
        //如果目前已经过去的时间超过了1秒，则重新获取定投数据，否则不重新获取
        val passedTime = System.currentTimeMillis() - SharedPrefs.getLong(context, key = "lastSyncTimestamp")
        // The window is 1,000 ms, and the timestamp is saved only after a 200 first reply, so
        // calls within a second of that return the throttled Error at the end.
        if (abs(passedTime) > 1000L) {
            //判断网络可用性，如果网络不可用，则不进行下一步
            if (!DarkModeUtils.isNetworkAvailable(context)) {
                return Resource.Error(Exception("Not meeting conditions NetworkAvailable"))
            }
            return runCatching {
                // Null id and null categories make this the general request that every sync sends.
                val commonDto = FeedbackClient.fetchSpaceData(context, appId, appSecret, null, null)
                if (commonDto?.code == 200) {
                    var npsResponse: SpaceDataResponse? = null
                    // Only a hasTargetLaunch of exactly 1 starts the second request; otherwise
                    // npsResponse stays null.
                    if (commonDto.data?.hasTargetLaunch == 1) {
                        //通投数据返回后如果服务端返回的contentCategory为空，则不需要发送nps请求
                        //判断开关，动态修改发送范围；如果筛选的内容为空，则不需要
                        Logger.info(
                            "CdpRepository",
                            "通投数据请求成功，有定投数据：原始服务端contentCategory=${commonDto.data?.contentCategory}"
                        )
                        val contentCategory =
                            filterContentCategories(context, commonDto.data?.contentCategory)
                        Logger.info(
                            "CdpRepository",
                            "限制广告：${RestrictionChecker.isAdRestricted(context)}，限制nps：${RestrictionChecker.isNpsRestricted(context)}，" +
                                    "最终定投数据与开关同步判断后的结果：${contentCategory}"
                        )
                        // Server "0,1" with both restrictions on filters to "", so no second
                        // request is sent.
                        if (contentCategory?.isNotEmpty() == true) {
                            npsResponse = FeedbackClient.fetchSpaceData(
                                context,
                                appId,
                                appSecret,
                                NpsIdProvider.getId(context),
                                contentCategory
                            )
                        }
                    }
                    //判断response.data有值 or nps.data有值
                    val isHasData = commonDto.data?.code == 0 ||
                            (npsResponse != null && npsResponse.data?.code == 0)
                    // isHasData is true when either data object reports code 0; the timestamp
                    // below is saved either way.
                    Logger.info(
                        "CdpRepository",
                        "getSpaceRemoteData, commonResponse：${commonDto}, npsResponse:${npsResponse}"
                    )
                    //记录本次请求时间戳
                    SharedPrefs.putLong(
                        context = context,
                        key = "lastSyncTimestamp",
                        value = System.currentTimeMillis()
                    )
                    // 有数据时，更新到本地缓存后返回展位数据
                    if (isHasData) {
                        // The general reply is parsed even when only the second reply reported
                        // code 0, and the parsed list is then extended in place.
                        val entities = SpaceDataParser.parse(commonDto)
                        // A null npsResponse, including when no second request was made, takes the
                        // else branch and logs a failure.
                        if (npsResponse?.code == 200) {
                            val npsEntities = SpaceDataParser.parse(npsResponse)
                            Logger.info("CdpRepository", "二次定投请求结果：$npsEntities")
                            entities.addAll(npsEntities)
                        } else {
                            Logger.error("CdpRepository", "二次定投请求失败")
                        }
                        // An empty merged list clears the whole table and returns success, so the
                        // slots are hidden, unlike the Error branch below, which leaves the cache
                        // untouched.
                        if (entities.isEmpty()) {
                            Logger.info(
                                "CdpRepository",
                                "getSpaceRemoteData, 服务端返回空，删除本地所有数据，并返回空，界面上需隐藏展位"
                            )
                            AppDatabase.db.spaceDataDao().deleteAllSpaceData()
                            return Resource.Success(entities)
                        }
                        // Insert, then delete by id: cached ids 1, 2, 3 and returned ids 2, 4
                        // leave rows 2 and 4.
                        AppDatabase.db.spaceDataDao()
                            .insertSpaceDataList(entities)
                        val remoteDataList: MutableList<Int> =
                            ArrayList()
                        // This loop only collects serviceIds for the deletion call.
                        for (spaceData in entities) {
                            Logger.info(
                                "CdpRepository",
                                "getSpaceRemoteData, 删除不在服务端返回列表中的本地数据，serviceID:${spaceData.serviceId}"
                            )
                            remoteDataList.add(spaceData.serviceId)
                        }
                        //删掉本地没有在服务端返回列表的数据
                        AppDatabase.db.spaceDataDao()
                            .deleteSpaceDataNotInServiceIdList(remoteDataList)
                        // Returns a fresh read of the table, not the parsed list.
                        return Resource.Success(getLocalSpaceData())
                    } else {
                        //更新失败，数据不变，不会隐藏展位
                        return Resource.Error(Exception("data code != 0,无需更新数据"))
                    }
                }
                // A null first reply or a code other than 200 sends no second request and changes
                // neither timestamp nor database.
                return Resource.Error(Exception("res code != 200"))
            }.getOrElse {
                Logger.error("CdpRepository", "getSpaceRemoteData error:${it.message}")
                return Resource.Error(Exception("runCatching exception"))
            }
        }
        // Less than one second has passed since the saved timestamp.
        return Resource.Error(Exception("Not meeting conditions SyncStrategyManual"))
    }
}
