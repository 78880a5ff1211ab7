package garsatia.app

interface CardView : CardPresenter, ICardLifecycle {

    /**
     * The default does nothing, so implementations must override it to react.
     */
    fun setVisible(visible: Boolean) {}

    fun releaseView(): Unit

    /** What a card view does where its host asks for more than it implements. */
    object Defaults {
        /** A plain card view refreshes whenever its data changes: there is nothing to switch. */
        fun setAllowCardRefreshable(card: CardView, allowCardRefreshable: Boolean) {}
    }
}
