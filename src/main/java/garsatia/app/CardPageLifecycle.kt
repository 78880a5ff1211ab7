package garsatia.app

/**
 * @description seedling view 展示的生命周期接口
 */
interface CardPageLifecycle {
    /**
     * These callbacks drive seedling view display.
     */
    fun onCreate()
    fun onDestroy()
    fun onShow();
    fun onHide();
}
