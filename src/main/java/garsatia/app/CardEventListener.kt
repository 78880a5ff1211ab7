package garsatia.app

/**
 * 卡片事件监听接口
 */
interface CardEventListener {

    /**
     * 卡片状态变化回调
     *
     * @param state 新的卡片状态
     */
    fun onStateChanged(state: Int)

    /**
     * 卡片自定义事件回调
     *
     * @param type 事件类型标识
     * @param data 事件数据
     */
    fun onEvent(type: Int, data: String)
}
