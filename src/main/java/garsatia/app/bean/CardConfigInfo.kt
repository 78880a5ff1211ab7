package garsatia.app.bean

/**
 * The configuration of one card that a host may show: what it is ([type], [category], [serviceId]),
 * how it is listed ([name], [desc], [preview], its group), the app that provides it and its sizes.
 */
data class CardConfigInfo(
    var type: Int = 0,
    var name: String? = null,
    var desc: String? = null,
    var preview: String? = null,
    var size: Int = 0,
    var orderInGroup: Int = 0,
    var packageName: String? = null,
    var componentName: String? = null,
    /** 1 instant, 2 app, 3 seedling (see CardInfoMapper.toCardCategory). */
    var category: Int = 0,
    var resizable: Int = 0,
    var minWidth: Int = 0,
    var minHeight: Int = 0,
    var loadingIcon: String? = null,
    var loadingBgIcon: String? = null,
    var defaultSubscribed: Boolean = false,
    var serviceId: String? = null,
    var instantCardUrl: String? = null,
    var skeletonPicPath: String? = null,
    var loadFailPicPath: String? = null,
    var loadFailDp: String? = null,
    var groupId: Int = 0,
    var groupTitle: String? = null,
    var groupIcon: String? = null
)
