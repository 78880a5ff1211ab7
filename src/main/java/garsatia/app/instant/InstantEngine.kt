package garsatia.app.instant

/**
 * One quick-app card's engine as the instant card client sees it: asked first when a card opens a
 * page, and takes it over by answering true.
 */
interface InstantEngine {
    fun routerIntercept(appId: String?, url: String?, path: String?): Boolean
}
