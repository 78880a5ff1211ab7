/*
 * Keeps the app's settings and state flags as properties, and each var property in the class body
 * delegates to a createBooleanPref, createIntPref, createLongPref, createFloatPref,
 * createStringPref or createStringSetPref call. Each call gets a key string, the context and a
 * default, and some calls add a file name or other options. One instance is built by init and
 * reached through INSTANCE, instance or getInstance, so init must run before any of them because
 * both fields are lateinit. After init, a pool task copies a system setting into
 * calendarMigration, and initTimeZoneChangedLastValue can seed the stored time zone once.
 * isDateRecorded and recordDate share one per-day JSON set of formatted day strings, kept in
 * oppoAdvertDateList.
 */
package calendar.settings

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import android.util.ArraySet
import com.coloros.calendar.foundation.utillib.devicehelper.CommonUtils
import com.coloros.calendar.foundation.utillib.thread.DefaultPoolExecutor
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import log.Logger2

/**
 * The constructor is private, and the shown code builds an instance only in init. Every delegate
 * below is created while the constructor runs, so defaults taken from the clock, such as the
 * current year, the zero-based current month and the current time in millis, are fixed at that
 * moment and do not move with later calls.
 */
class CalendarPreferences private constructor(context: Context) {

    /**
     * The companion holds the singleton fields and the helpers that work without an instance.
     * dateFormat and mapTimeZoneAlias need no init, while getInstance and every INSTANCE read
     * throw UninitializedPropertyAccessException until init has run.
     */
    companion object {
        /**
         * One formatter serves the whole process: isDateRecorded, recordDate and every caller of
         * getFormatter use it. The pattern gives a four-digit year, then a two-digit month and a
         * two-digit day, joined by hyphens, and the fixed locale keeps that form from following
         * the device language. It formats in the time zone it held when it was built, unless a
         * caller changes it.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

        /**
         * Returns the shared object itself, so a caller that changes its pattern or time zone also
         * changes the day strings that the ad date list is keyed by.
         */
        fun getFormatter() = dateFormat

        /**
         * Only init assigns this field in the shown code. Reading it earlier throws, and
         * isInitialized checks this field alone.
         */
        lateinit var INSTANCE: CalendarPreferences

        /**
         * The same instance as INSTANCE under the names that callers use: instance (a field for
         * Java) and getInstance(). init sets both.
         */
        @get:JvmName("instance")
        lateinit var instance: CalendarPreferences

        /**
         * Reads INSTANCE, so before init it throws the same exception that INSTANCE does.
         */
        fun getInstance() = INSTANCE
        /**
         * A second call replaces both fields with a new instance, and any holder of the old
         * instance keeps the old one. INSTANCE is assigned before the task is queued because the
         * task writes through INSTANCE.
         */
        fun init(context: Context) {
            INSTANCE = CalendarPreferences(context)
            instance = INSTANCE
            // runCatching here covers only getting the executor and handing the task to it. The
            // task body runs later on a pool thread, outside this block.
            kotlin.runCatching {
                // The system setting is read off the calling thread. Until the task finishes,
                // calendarMigration returns whatever was stored before, and that falls back to the
                // default of 0.
                DefaultPoolExecutor.getInstance().execute {
                    // Copies the system-wide integer into this app's own calendarMigration entry,
                    // using 0 when the system setting is missing. INSTANCE is read when the task
                    // runs, so a second init before the task runs makes it write into the newer
                    // instance.
                    INSTANCE.calendarMigration =
                        Settings.System.getInt(context.contentResolver, "key_calendar_migration", 0)
                }
            }
        }

        /**
         * Lets callers avoid the exception that INSTANCE throws before init. It checks INSTANCE
         * only, and init sets instance right after INSTANCE.
         */
        fun isInitialized() = ::INSTANCE.isInitialized

        /**
         * Seeds timeZoneChangedLastValue only while the stored value is null or empty. A non-empty
         * stored value is kept, so later zone changes on the device never overwrite it here. init
         * must run first: otherwise the INSTANCE read throws, and the failure branch catches it.
         */
        fun initTimeZoneChangedLastValue() {
            runCatching {
                if (TextUtils.isEmpty(INSTANCE.timeZoneChangedLastValue)) {
                    // The device zone id goes through mapTimeZoneAlias before it is stored. A
                    // device on Asia/Taipei stores Asia/Shanghai, while a device on Europe/Berlin
                    // stores Europe/Berlin.
                    INSTANCE.timeZoneChangedLastValue = mapTimeZoneAlias(Calendar.getInstance().timeZone.id)
                    Logger2.info("SPRepo", "initTimeZoneChangedLastValue, ${INSTANCE.timeZoneChangedLastValue}")
                }
            }.onFailure {
                // Only a fixed message is logged here, and the caught exception itself is not
                // passed to the logger.
                Logger2.error("SPRepo", "initTimeZoneChangedLastValue error")
            }
        }

        /**
         * 部分时区换算成大陆时区
         * 港、澳、台都换算成 Asia/Shanghai 时区
         */
        fun mapTimeZoneAlias(originTimeZone: String): String {
            // An exact, case-sensitive match on three ids, each mapped to Asia/Shanghai. A
            // differently cased id such as asia/macau does not match and comes back unchanged.
            return when (originTimeZone) {
                "Asia/Macau", "Asia/Taipei", "Asia/Hong_Kong" -> {
                    "Asia/Shanghai"
                }

                else -> {
                    // Every other id, Asia/Shanghai itself included, is returned unchanged.
                    // Calling this twice therefore gives the same result as calling it once.
                    originTimeZone
                }
            }
        }
    }

    /**
     * Holds the Context that init was given for as long as this instance lives. It is the same
     * object that every delegate below received, so whatever that context references stays
     * reachable through the singleton.
     */
    val context = context

    /**
     * 高亮状态
     */
    var settingHighLight by createBooleanPref("setting_high_light", context)

    /**
     * 是否开启特殊节假日
     */
    var specialHolidayState by createBooleanPref("preferences_holiday", context, true)

    /**
     * 是否开启订阅和异步内容
     */
    var subscribeAndAsyncState by createBooleanPref("preferences_subscribed_content", context, true)

    /**
     * 是否开启订阅|内容推荐
     */
    var subscribeRecommedState by createBooleanPref("preferences_subscribed_recommend", context, true)

    /**
     * 是否开启推广内容
     */
    var subscribePromotionState by createBooleanPref("preferences_content_promotion", context, true)

    /**
     * 是否开启国际节假日
     */
    var internationalHolidayState by createBooleanPref("preferences_holiday_international", context, true)

    /**
     * 是否显示天气卡
     */
    var showWeather by createBooleanPref("preferences_weather", context, true, false)

    /**
     * 同意天气服务协议
     */
    var agreeWeatherService by createBooleanPref("preferences_weather_service", context, true, false)

    /**
     * 是否显示联系人生日  初始化默认设置为 false
     */
    var birthdayDisplayState by createBooleanPref("preferences_contacts_birthday", context)

    /**
     * 是否重置联系人生日显示状态
     */
    var resetBirthDayDisplayState by createBooleanPref("preferences_reset_contacts_birthday", context, true)

    /**
     * 月份widget以month_menu_selected_type显示的年份
     */
    var monthWidgetYear by createIntPref("key_month_widget_year", context, Calendar.getInstance().get(Calendar.YEAR), true)

    /**
     * 月份widget以month_menu_selected_type显示的月份
     */
    var monthWidgetMonth by createIntPref("key_month_widget_month", context, Calendar.getInstance().get(Calendar.MONTH), true)

    /**
     * 月份widget 是否开启月份开关:
     * false:目前月份
     * true:  月份开关
     */
    var monthWidgetSwitch by createBooleanPref("preferences_month_widget_switch", context, false)

    /**
     * Both work flags use the three-argument form with a false default, and leave every further
     * option at the delegate's own default.
     */
    var isWorkVersion by createBooleanPref("key_is_work_version", context, false)

    var isWorkRelation by createBooleanPref("key_is_work_relation", context, false)


    /**
     * printAllLog and devImportCalendar are developer switches that start as false and as an empty
     * string.
     */
    var printAllLog by createBooleanPref("preferences_print_all_log", context, false)
    var devImportCalendar by createStringPref("preferences_dev_import_calendar", context, "")
    /**
     * The four environment selectors all default to 0. devCloudEnv is stored under
     * key_environment, while the others use their own dev-prefixed keys, so any reader must use
     * exactly those strings.
     */
    var devCloudEnv by createIntPref("key_environment", context, 0)
    var devCloudConfigEnv by createIntPref("preferences_dev_cloud_config_env", context, 0)
    var devSubscriptionEnv by createIntPref("sp_dev_subscription_env", context, 0)
    var devInformationEnv by createIntPref("sp_dev_information_env", context, 0)

    /**
     * 日历国家法定节假日版本
     */
    var legalHolidayLocalVersion by
    createIntPref("calendar_legal_holiday_version", context, 0, true, "calendar_legal_holiday")

    /**
     * 是否更新过节假日数据
     */
    var legalHolidayUpdated by createBooleanPref("calendar_legal_holiday_updated", context, false, true, "calendar_legal_holiday")

    /**
     * 特殊节假日版本
     */
    var specialHolidayLocalVersion by
    createIntPref("special_holiday_version", context, 0, true, "calendar_legal_holiday")

    /**
     * 特殊法定节假日数据
     */
    var specialHolidayContent by
    createStringPref("calendar_special_holiday_content", context, "", fileName = "calendar_legal_holiday")

    /**
     * 自定义（预置）节假日数据
     */
    var customHolidayContent by
    createStringPref("calendar_custom_holiday_content", context, "", fileName = "calendar_legal_holiday")

    /**
     * 是否设置过节假日国家
     */
    var hadSetHolidayCountry by
    createBooleanPref("sp_key_calendar_holiday_country_set", context, false, true, "calendar_legal_holiday")

    /**
     * 节假日国家码
     */
    var holidayCountry by
    createStringPref("sp_key_calendar_holiday_country_code", context, "", fileName = "calendar_legal_holiday")

    /**
     * 宗教节庆类型
     */
    var religiousHolidayType by
    createIntPref("sp_key_calendar_religious_holiday_type", context, 0, fileName = "calendar_legal_holiday")

    /**
     * 其他历法类型
     */
    var otherCalendarType by
    createIntPref("sp_key_calendar_type", context, 0, fileName = "calendar_legal_holiday")

    /**
     * 全球国家最新版本号
     */
    var countryHolidayLocalVersion by
    createIntPref("calendar_country_holiday_version", context, 1, true, "calendar_legal_holiday")

    /**
     * 宗教节庆最新版本号
     */
    var religiousHolidayLocalVersion by
    createIntPref("calendar_religious_holiday_version", context, 1, true, "calendar_legal_holiday")

    /**
     * 全球国家日历内容
     */
    var countryHolidayContent by
    createStringPref("calendar_country_holiday_content", context, "", fileName = "calendar_legal_holiday")

    /**
     * 宗教节庆日历内容
     */
    var religiousHolidayContent by
    createStringPref("calendar_religious_holiday_content", context, "", fileName = "calendar_legal_holiday")

    /**
     * 存储订阅“正在使用”“可用新内容” 本地缓存的数据
     */
    var mineSubscribeLocalData by
    createStringPref("calendar_subscribe_mine_local_data", context, "", fileName = "calendar_legal_holiday")

    /**
     * 存储订阅“正在使用”“可用新内容” 本地缓存的排序数据
     */
    var mineSubscribeLocalSortData by
    createStringPref("calendar_subscribe_mine_local_sort_data", context, "", fileName = "calendar_legal_holiday")

    /**
     * 自定义（预置）节假日版本
     */
    var customHolidayLocalVersion by
    createIntPref("custom_holiday_version", context, 0, true, "calendar_legal_holiday")

    // 版本升级标志位
    var daySignVersion by createIntPref("day_sign_version", context, 1, fileName = "sign_upgrade")

    /**
     * 当前所在的视图
     */
    var showViewNow by createIntPref("sp_key_main_view_type", context, 0, true)

    /**
     * 屏幕旋转进入事件搜索页前所在的视图(默认未定义)
     */
    var showViewBeforeOpenEventSearch by createIntPref("sp_key_main_view_type_before_open_event_search", context, -1, true)

    /**
     * 选择月份时 日期选择状态
     */
    var pickerStatus by createIntPref("sp_key_picker_view_status", context, 0, true)

    /**
     * 按日维度下 从周视图退回的标志位
     */
    var isYearFragmentBack by createBooleanPref("is_year_fragment_back", context, false, true)

    /**
     * 横竖屏切换 上一次维度选择栏的选择结果
     */
    var mouthMenuSelectedTypeLast by createStringPref("mouth_menu_selected_position_last", context, "", true)

    /**
     * 维度选择栏的选择结果
     */
    var mouthMenuSelectedType by createStringPref("mouth_menu_selected_position", context, "month_structuring", true)

    /**
     * 存储已看完待办Tips标识
     */
    var todoTipsShowed by createBooleanPref("sp_key_todo_tips_showed", context, false, true)

    /**
     * 存储已看完月份切换Tips标识
     */
    var monthTipsShowed by createBooleanPref("sp_key_month_tips_showed", context, false, true)

    /**
     * 存储上个版本是否已支持待办
     */
    var previousVersionSupportToDo by createBooleanPref("sp_key_previous_version_support_todo", context, false, true)

    /**
     * 存储是否展示picker气泡tips标识
     */
    var pickerTipsToShow by createBooleanPref("sp_key_picker_tips_to_show", context, false, true)


    /**
     * 处理数据迁移与入场动画的前后标识位
     *
     */
    var dataMigrationAndAnimationFinish by createBooleanPref("sp_key_data_migration_and_animation_finish", context, false, true)
    /**
     * 是否展示声明
     *
     */
    var showStatement by createBooleanPref(if (CommonUtils.isFoldOverride()) "privacy_export_policy_alert_should_show" else "privacy_policy_alert_should_show", context, true, true, "privacy_policy_alert")


    /**
     * 是否以基础功能模式启动
     *
     */
    var useBasicFunction by createBooleanPref("sp_key_use_basic_function", context, true, true, "privacy_policy_alert")

    /**
     * 隐私政策声明更新提示
     *
     */
    var showUpdateStatement by createBooleanPref("update_statement_show", context, true, true)
    /**
     * 计划隔离调整声明展示控制
     *
     */
    var showSeparateStatement by createBooleanPref("separate_statement_show", context, true, true)

    /**
     * 位置隐私和权限提示是否已读
     */
    var agreeMapPrivacy by createBooleanPref("sp_key_agree_map_privacy", context, false, true)

    /**
     * 获取本地设置中的周起始日
     */
    var weekStart by createStringPref("preferences_week_start_day", context, "0", true, isMultiProcess = false)

    /**
     * 是否已展示订阅引导框（V2）
     */
    var showSubscriptionGuideV2 by createBooleanPref("sp_key_show_sub_guide_v2", context, true, true)

    /**
     * 是否显示 订阅与内容 右下角“日程详情”的小红点
     */
    var showRelationNoteTips by createBooleanPref("sp_key_show_relation_note_tip", context, true, true)

    /**
     * 是否关闭 订阅与内容 右下角“日程详情”的小红点的时间
     */
    var relationNoteTipsDismissTime by createLongPref("sp_key_relation_note_tip_dismiss_time", context, 0L, true)

    /**
     * 展开态是否展示待办提示
     */
    var showTodo by createBooleanPref("sp_key_show_todo", context, false, true)

    /**
     * 展开态是否展示待办过滤提示
     */
    var filterShowTodo by createBooleanPref("sp_key_filter_show_todo", context, true, true)

    /**
     * 是否显示卸载提示
     *
     */
    var showUninstallTips by createBooleanPref("sp_key_show_uninstall_tips", context, false, true)

    /**
     * 默认星座
     */
    var defaultConstellation by createIntPref("sp_key_default_constellation", context, 1, false)

    /**
     * 是否已登录账号（根据最近一次结果判断）
     */
    var isLogin by createBooleanPref("sp_key_is_login", context, false, true)

    /**
     * 是否登录过钉钉账号
     */
    var hasLoginDingtalk by createBooleanPref("sp_key_has_login_dingtalk", context, false, true)

    /**
     * 是否登录过飞书账号
     */
    var hasLoginFeishu by createBooleanPref("sp_key_has_login_feishu", context, false, true)

    /**
     * 是否登录的过CalDav账号
     */
    var hasLoginCalDav by createBooleanPref("sp_key_has_login_caldav", context, false, true)

    /**
     * 是否已展示订阅请求权限
     */
    var showSubscriptionPermission by createBooleanPref("sp_key_show_sub_permission", context, false, true)

    /**
     * 服务端返回的AD调度策略
     */
    var eventAdMutators by
    createStringSetPref("calendar_event_ad_mutators", context, HashSet(), true, "calendar_event_ad_mutators")

    /**
     * 上次点击 '重复/忽略' 时间
     */
    var lastDuplicateOrIgnoreTime by createLongPref("sp_key_duplicate_operate", context, 0L, true)

    /**
     * 是否展示移除共享日历弹窗的标记
     */
    var showShareCalendarRemoveDialog by createBooleanPref("sp_key_show_share_calendar_remove", context, false, true)

    /**
     * 上次清除地图图片的时间
     */
    var lastClearMapImageTime by createLongPref("sp_key_last_clear_map_image_time", context, 0L, true)

    /**
     * 农历最后更新的时间
     */
    var lastUpdateAlmanacContentTime by createStringPref("sp_key_last_update_almanac_time", context, "", true)

    /**
     * 农历文案内容
     */
    var almanacTodayContent by createStringPref("sp_key_almanac_content", context, "")

    /**
     * 是否删除缓存的订阅数据库
     */
    var isNeedDeleteCachedSubscribedContent by createBooleanPref("sp_delete_cached_subscribed_content", context, false, true)

    /**
     * 快捷卡片code
     */
    var almanacQuickCardCode by createIntPref("sp_key_almanac_quick_card_code", context, -1)

    /**
     * 农历是否已订阅
     */
    var isAlmanacSubscribed by createBooleanPref("sp_is_almanac_subscribed", context, false, true)

    /**
     * 农历订阅本地状态
     */
    var almanacLocalStatus by createBooleanPref("sp_local_status_almanac_subscribed", context, false, true)

    /**
     * 星座是否已订阅
     */
    var isHoroscopeSubscribed by createBooleanPref("sp_is_horoscope_subscribed", context, false, true)

    /**
     * 历史上的今天是否已经订阅
     */
    var isTodayHistorySubscribed by createBooleanPref("preference_today_in_history", context, false, true)

    /**
     * 天气是否已订阅
     */
    var isExpWeatherSubscribed by createBooleanPref("sp_weather_subscribe_export", context, false, true)

    /**
     * 天气是否关闭位置
     */
    var closeExpWeatherData by createStringPref("sp_weather_export_close", context, "{}", true)

    /**
     * 天气拒绝位置权限的阶段数据
     */
    var rejectLocationStage by createStringPref("sp_weather_export_reject", context, "{}", true)

    /**
     * 天气拒绝位置权限时，当作拒绝过的次数
     */
    var rejectLocationCount by createIntPref("sp_reject_location_count", context, 0, true)

    /**
     * 星座订阅本地状态
     */
    var horoscopeLocalStatus by createBooleanPref("sp_local_status_horoscope_subscribed", context, false, true)

    /**
     * 上一次语言状态
     */
    var lastLanguageStatus by createStringPref("sp_local_last_status_language", context, "", true)

    /**
     * 是否显示‘我的"Tab红点
     */
    var showMineTabRedDot by createBooleanPref("sp_key_show_mine_tab_red_dot", context, true, false)

    /**
     * 最新同步时间
     */
    var lastDingdingSyncTime by createLongPref("sp_key_last_dingding_sync_time", context, 0L, true)

    /**
     * CalDAV最新同步时间集合
     */
    var lastCalDAVSyncTimeList by createStringSetPref("sp_key_last_caldav_sync_time_list", context, HashSet<String>(), true)


    /**
     * sp 信息流 推荐热点
     */
    var informationFlowRecommend by createBooleanPref("preferences_information_flow_recommendation", context, false, false)


    /**
     * sp 信息流 屏蔽推荐热点
     */
    var informationFlowReject by createBooleanPref("preferences_information_flow_reject", context, false, false)


    /**
     * sp 订阅与内容 订阅内容
     */
    var showSubContent by createBooleanPref("preferences_subscribed_content", context, true, false)


    /**
     * sp 订阅与内容 推广内容
     */
    var contentPromotion by createBooleanPref("preferences_content_promotion", context, true, false)


    /**
     * sp 订阅与内容 关联日程
     */
    var isRelationNote by createBooleanPref("preferences_note", context, false, false)

    /**
     * sp 订阅与内容 周与日程
     */
    var isWeekAndSchedule by createBooleanPref("preferences_week_and_schedule", context, true, false)

    /**
     * 月份选择是否是首次默认选择
     */
    var firstUpdateForMonthMenuSelected by createBooleanPref("sp_key_first_update_for_month_menu_selected", context, true, false)

    /**
     * 月份选择是否是首次默认选择（V2）
     */
    var firstUpdateForMonthMenuSelectedV2 by createBooleanPref("sp_key_first_update_for_month_menu_selected_v2", context, true, false)

    /**
     * 会议消息提醒 默认是开启的
     */
    var isMeetingRemind by createBooleanPref("preferences_meeting_remind", context, true, false)

    /**
     * 是否是首次更新 记录是否首次 首次日程以及待办数据升级配置
     */
    var firstUpdate by createBooleanPref("sp_key_first_update", context, true, false)

    /**
     * 是否是首次更新 记录是否首次 首次天气卡内容
     */
    var firstUpdateWeatherCard by createBooleanPref("sp_key_first_update_weather_card", context, true, false)


    /**
     * 订阅相关首次更新，记录是否首次
     */
    var firstUpdateAsync by createBooleanPref("sp_key_first_update_async", context, true, false)

    /**
     * 通知权限 用户拒绝次数
     */
    var notificationPermissionIgnoreCount by createIntPref("notification_permission_ignore_count", context, 0)

    /**
     * 通知权限 用户最近一次拒绝跳转的时间
     */
    var notificationPermissionIgnoreLastTime by createLongPref("notification_permission_ignore_time_millis", context, 0L)

    /**
     * 上次生日动画播放时间
     */
    var showBirthdayAnimMills by createLongPref("sp_key_last_birthday_anim_time", context, 0L, true)

    /**
     * 服务端支持云服务
     */
    var supportCloud by createBooleanPref("sp_key_support_cloud_value", context, true, true)

    /**
     * 云服务开关
     */
    var cloudSwitchIsOpen by createBooleanPref("sp_key_cloud_switch_value", context, false, true)

    // 验证后台账户
    var verifiedAccountId by createStringPref("sp_verified_account_id", context, "", true)
    // 黄历获取时间
    var dateAlmanacGot by createLongPref("sp_date_almanac_got", context, 0, true)
    // 检查所有类型的迁移任务是否全部成功
    var hasAllDataMigrateSuccessed by createBooleanPref("sp_key_all_data_migrate_success", context, false, true)

    // 迁移状态
    var calendarMigration by createIntPref("sp_key_calendar_migration", context, 0, true)

    // 是否已经完成数据迁移
    var hasDataMigrated by createBooleanPref("sp_key_data_migrate", context, false, true)

    /**
     * Starts false and uses the same trailing true argument as hasDataMigrated just above. The two
     * entries are separate keys, and this class does not link them.
     */
    var hasCalendarUpdated by createBooleanPref("sp_key_calendar_update", context, false, true)

    // 是否需要清除系统版本号
    var needClearSysVersion by createBooleanPref("sp_need_clear_sysversion", context, true, true)

    /**
     * 是否展示图片弹窗
     */
    var showPictorialDialog by createIntPref("sp_show_pictorial_dialog", context, 0, true)

    //是否展示日历信息流，动态配置
    var showWebViewConfig by createStringPref("sp_key_show_information", context, "true", true)

    //是否为 不支持广告的设备-型号
    var unSupportAdPhoneConfig by createIntPref("sp_key_un_support_ad_phone", context, -1, true)

    //是否为 MAX 联盟平台控制的广告位判断条件
    var isMaxPlatform by createBooleanPref("sp_key_realme_is_max_platform", context,false, true)

    //全局广告的判断条件
     var allAdSwitch by createBooleanPref("sp_key_realme_all_ad_switch", context,false, true)


    //缓存获取节假日版本比较时间
    var holidayCacheTime by
    createLongPref("sp_key_custom_holiday_cache_time", context, 30 * 60 * 1000, true)

    //记录经纬度
    var latLon by createStringPref("sp_key_lat_lon", context, "", true)


    //信息流广告日期
    var oppoAdvertDate by createStringPref("sp_oppo_advert_date", context, "", true)

    //信息流广告 当前日期已经出现过的日期
    var oppoAdvertDateList by createStringPref("sp_oppo_advert_date_list", context, "", true)

    //广告开关是否打开
    var oppoAdvertIsOpen by createBooleanPref("sp_oppo_advert_is_open", context, false, true)

    //同类活动统计 上报时间
    var yesterdaySimilarEventReportTime by createLongPref("sp_key_yesterday_similar_event_report_time", context, 0L, true)

    /**
     * lastUserDate and lastUserTime are separate Long entries, each starting at 0L. Nothing here
     * keeps them consistent with each other.
     */
    var lastUserDate by createLongPref("sp_last_user_date", context, 0L, true)
    var lastUserTime by createLongPref("sp_last_user_time", context, 0L, true)
    /**
     * Passes isMultiProcess = false by name, as weekStart does. Other entries leave that option at
     * the delegate's default.
     */
    var agreeInternet by createBooleanPref("sp_key_agree_internet", context, false, true, isMultiProcess = false)

    /**
     * 最后一次展示快捷开启生日倒计时卡片时间
     */
    var lastCountdownCardShowTime by createLongPref("card_last_show_time", context, System.currentTimeMillis(), true)

    /**
     * 是否第一次同意日历写入权限
     */
    var firstAgreeCalendarWritePermission by createBooleanPref("sp_key_first_agree_calendar_write_permission", context, true, false)

    /**
     * 信息流 是否已请求问卷
     */
    var hasQuestionnaireData by createBooleanPref("sp_key_requested_questionnaire", context, false, true)

    /**
     * 信息流 问卷 发放时间
     */
    var requestQuestionnaireTime by createLongPref("sp_key_request_questionnaire_time", context, -1L, true)

    /**
     * 信息流 问卷上次展示时间
     */
    var questionnaireLastShowTime by createLongPref("sp_key_questionnaire_last_show_time", context, 0L, true)

    /**
     * 是否显示拦截的联系人电话
     */
    var showBlockedContacts by createBooleanPref("show_blocked_contacts", context, false, false, "privacy_policy_alert")

    /**
     * 是否显示拦截的语音
     */
    var showBlockedAudio by createBooleanPref("show_blocked_audio", context, false, false, "privacy_policy_alert")

    /**
     * 云端时区微差提示
     */
    var isNeedShowTimeZoneChangedTip by createBooleanPref("sp_key_show_timezone_changed_tag", context, false, true)

    /**
     * 上一个cn转换的值
     */
    var timeZoneChangedLastValue by createStringPref("sp_key_show_timezone_changed_last_value", context, "", true)


    /**
     * 新的cn 的值
     */
    var timeZoneChangedNewValue by createStringPref("sp_key_show_timezone_changed_new_value", context, "Asia/Shanghai", true)


    /**
     * 时区变更城市的gmt值
     */
    var timeZoneChangedCityGmtValue by createStringPref("sp_key_show_timezone_changed_city_gmt_value", context, "", true)

    /**
     * 上次上报订阅卡片缓存数据刷新时间
     */
    var subCardCacheActiveTime by createLongPref("preferences_sub_card_cache_active_time", context, -1, false)

    /**
     * 上次上报"我的"订阅卡片缓存数据刷新时间
     */
    var subCardCacheActiveMineTime by createLongPref("preferences_sub_card_cache_active_mine_time", context, -1, false)

    /**
     * 是否将当前日历颜色更新至云住(如果为true，则说明处于已更新状态，不需要更新，如果为false，则说明处于未更新状态，可以更新)
     */
    var hasUpdateColor by createBooleanPref("sp_key_update_colors", context, false, true)

    /**
     * 标识下次强制更新
     */
    var subCardForceUpdate by createBooleanPref("preferences_sub_card_force_update", context, true, false)

    /**
     * Starts false. The class only stores this flag and does not change it on its own.
     */
    var syncDataState by createBooleanPref("sp_key_sync_data", context, false, true)

    /**
     * 生日提醒 用户勾选不再提醒标记
     */
    var notAgainReminder by createBooleanPref("preferences_not_again_reminder", context, false, false)

    /**
     * 是否已设置默认日历
     */
    var isSetDefaultCalendar by createBooleanPref("preferences_set_default_calendar_exp", context, false, false)

    /**
     * 恢复计数标记
     */
    var recoveryCount by createIntPref("sp_key_recovery_count", context, 0, true)

    /***
     * 恢复计数开始记录时间
     */
    var recoveryMillis by createLongPref("sp_key_recovery_millis", context, System.currentTimeMillis(), true)

    /**
     * 同步tips上次提示时间
     */
    var syncTipsShowTime by createLongPref("sp_key_sync_tips_show_time", context, 0, false)

    /**
     * 强制同步tips上次提示时间
     */
    var forceTipsShowTime by createLongPref("sp_key_force_tips_show_time", context, 0, false)

    /**
     * 同步tips、推荐tips已被关闭（RecommendSubscribeModel.markSyncTipsClosed/markRecommendTipsClosed）
     */
    var syncTipsClosed by createBooleanPref("sp_key_sync_tips_closed", context, false, false)
    /**
     * Has its own key, separate from syncTipsClosed, so closing one tip never marks the other as
     * closed. Both start false.
     */
    var recommendTipsClosed by createBooleanPref("sp_key_recommend_tips_closed", context, false, false)

    /**
     * 同步tips提示版本
     */
    var lastSyncTips by createIntPref("sp_key_cache_sync_tips", context, 0, false)

    /**
     * 强制同步tips提示版本
     */
    var lastForceTips by createIntPref("sp_key_cache_force_tips", context, 0, false)

    /**
     * A different key from isRelationNote, which is stored under preferences_note. This class
     * keeps the two values independent.
     */
    var isRelationNoteOpen by createBooleanPref("sp_key_relation_note_open", context, false, false)

    /**
     * Kept as a string rather than an int, so its format is set by whatever code writes it. This
     * class does not parse it.
     */
    var bannerAdCloseCount by createStringPref("sp_key_banner_ad_close_count", context, "", false)

    /**
     * The close and request times for the banner are independent Long entries that start at 0.
     */
    var bannerAdCloseTime by createLongPref("sp_key_banner_ad_close_time", context, 0, false)
    var bannerAdRequestTime by createLongPref("sp_key_banner_ad_request_time", context, 0, false)

    /**
     * Defaults to 3, and the two banner values below default to 1 and 3. These are plain stored
     * ints, and this class applies no rule between them.
     */
    var bannerAdCumulativeCloseClicks by
    createIntPref("sp_key_banner_ad_cumulative_close_clicks", context, 3, false)

    /**
     * The key contains an upper-case "Clicks". Keys are matched exactly, so any other reader of
     * this value must use the same spelling.
     */
    var bannerAdCumulativeCloseClicksIntervalDays by createIntPref("sp_key_banner_ad_cumulative_close_Clicks_interval_days", context, 1, false)

    /**
     * Defaults to 3 and is unrelated in storage to dateAdSpaceInvisibleDays, which also defaults
     * to 3.
     */
    var bannerAdSpaceInvisibleDays by createIntPref("sp_key_banner_ad_space_invisible_days", context, 3, false)

    /**
     * The date ad close and request times mirror the banner pair above and start at 0.
     */
    var dateAdCloseTime by createLongPref("sp_key_date_ad_close_time", context, 0, false)
    var dateAdRequestTime by createLongPref("sp_key_date_ad_request_time", context, 0, false)

    /**
     * The key mixes cases with "Close" and says close_interval_days, unlike the property name. Any
     * reader must use the exact key string.
     */
    var dateAdSpaceInvisibleDays by createIntPref("sp_key_date_ad_Close_interval_days", context, 3, false)

    /**
     * Defaults to 7, and the recommend ad values below default to 3 and 90. They are stored
     * independently of the banner and date ad values.
     */
    var recommendAdContentInvisibleDays by createIntPref("sp_key_recommend_ad_content_invisible_days", context, 7, false)

    var recommendAdCumulativeCloseClicks by
    createIntPref("sp_key_recommend_ad_cumulative_close_clicks", context, 3, false)

    /**
     * The largest default among the ad settings here, 90.
     */
    var recommendAdSpaceInvisibleDays by createIntPref("sp_key_recommend_ad_space_invisible_days", context, 90, false)

    /**
     * Starts at 0. The class never updates it by itself.
     */
    var appActiveTime by createLongPref("sp_key_advert_app_active_time", context, 0, false)

    var hasRestoreData by createBooleanPref("sp_key_has_restore_data", context, false, false)

    /**
     * Starts at 0, and the stored time is read back unchanged.
     */
    var lastPushNotifyTime by createLongPref("sp_key_last_push_notify_time", context, 0, true)

    /**
     * Holds one string whose content is set by its writers. This class stores it as given.
     */
    var datePushedTitle by createStringPref("sp_key_date_pushed_title_map", context, "", true)

    var todoFinishState by createBooleanPref("sp_key_todo_finish_state", context, false, false)

    var todoTimeState by createBooleanPref("sp_key_todo_time_state", context, false, false)

    var todoPriorityState by createBooleanPref("sp_key_todo_priority_state", context, false, false)

    /**
     * Each list section keeps its own expand flag, so collapsing one section does not change the
     * others.
     */
    var todoExpiredExpand by createBooleanPref("sp_key_expand_expired", context, true, false)

    var todoTodayExpand by createBooleanPref("sp_key_expand_today", context, true, false)

    var todoFutureExpand by createBooleanPref("sp_key_expand_future", context, true, false)

    var todoNoDateExpand by createBooleanPref("sp_key_expand_no_date", context, true, false)

    var todoFinishExpand by createBooleanPref("sp_key_expand_finish", context, true, false)
    var todoSortByPriority by createBooleanPref("sp_key_sort_priority", context, false, false)

    /**
     * 是否允许智能提醒切换音频
     */
    var switchSuggestEventRing by
    createStringPref("switch_suggest_event_ring", context, "", true, "calendar_switch_config_file");


    /**
     * 记录最后一次可删除智能提醒日程的插入时间
     */
    var lastDeleteSuggestTime by createLongPref("sp_last_delete_suggest_time", context, 0, false)
    /**
     * The only Float entry, with a default of 1.0f. This class does not clamp it to any range.
     */
    var todoWidgetBgAlpha by createFloatPref("key_todo_widget_background_alpha", context, 1.0f, false)

    /**
     * timeMillis 所在的日期今天是否已记录
     */
    fun isDateRecorded(timeMillis: Long): Boolean {
        // Reads the clock on every call. The stored set goes stale as soon as the formatted day
        // changes, even within one running session.
        val todayMillis = System.currentTimeMillis()
        // timeMillis is reduced to its day string, so any two instants on the same day in the
        // formatter's zone give the same answer.
        val time = dateFormat.format(timeMillis)
        val today = dateFormat.format(todayMillis)
        // A new Gson is made per call, and the stored JSON is read again each time with no cached
        // copy.
        val gson = Gson()
        // A stored string that is malformed or does not match AdCalendarDate is logged here, and
        // the code then treats it as having no record.
        val stateResult = kotlin.runCatching {
            gson.fromJson(oppoAdvertDateList, AdCalendarDate::class.java)
        }.onFailure {
            Logger2.exception("SPRepo", it)
        }
        // The stored set is dropped unless its date equals today's day string, and this drop is
        // what resets the list each day. Example: a set saved on day D and holding D gives false
        // on day E, even when asked about a time on day D.
        val state = stateResult.getOrNull()?.takeIf {
            it.date == today
        } ?: AdCalendarDate(today, ArraySet())
        // Returns early on an empty set; the loop below would also return false in that case.
        if (state.dateList.isEmpty()) {
            return false
        }
        for (d in state.dateList) {
            // Matches on the whole formatted day string, not on the raw millis value.
            if (d == time) {
                return true
            }
        }
        return false
    }


    /**
     * 记录 timeMillis 所在的日期已曝光
     */
    fun recordDate(timeMillis: Long) {
        // Uses the same loading rules as isDateRecorded, so an unreadable value or a set from an
        // earlier day is replaced by an empty set for today before the new day is added.
        val todayMillis = System.currentTimeMillis()
        val time = dateFormat.format(timeMillis)
        val today = dateFormat.format(todayMillis)
        val gson = Gson()
        val stateResult = kotlin.runCatching {
            gson.fromJson(oppoAdvertDateList, AdCalendarDate::class.java)
        }.onFailure {
            Logger2.exception("SPRepo", it)
        }
        // On a new day, or after a parse failure, the old stored value is overwritten by the fresh
        // set when this method writes.
        val state = stateResult.getOrNull()?.takeIf {
            it.date == today
        } ?: AdCalendarDate(today, ArraySet())
        // Set semantics mean that recording the same day twice leaves one entry. Example: on day D
        // with {D} stored, recording a time on day E saves date D with {D, E}. On day F that saved
        // set is discarded.
        state.dateList.add(time)
        // The whole set is written back as JSON through the delegate. If serializing fails, the
        // failure is logged and no assignment happens, so the earlier stored value stays.
        kotlin.runCatching {
            oppoAdvertDateList = gson.toJson(state)
        }.onFailure {
            Logger2.exception("SPRepo", it)
        }
    }

    /**
     * 是否退出了隐私声明界面
     */
    fun isStatementShown() = showStatement


    /**
     * This is the shape of the JSON in oppoAdvertDateList: date is the day the set was written,
     * and dateList holds the recorded day strings. Gson uses these field names as JSON keys, so
     * renaming either field makes values already stored unreadable, and both readers then fall
     * back to an empty set. dateList must stay mutable because recordDate adds to it.
     */
    data class AdCalendarDate(val date: String, val dateList: ArraySet<String>)
}
