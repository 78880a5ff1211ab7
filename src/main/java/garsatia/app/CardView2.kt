package garsatia.app

interface CardView2 : CardPresenter, ICardLifecycle {

    /**
     * The default does nothing, so implementations must override it to react.
     */
    fun setVisible(visible: Boolean) {}

    fun releaseView(): Unit
}
