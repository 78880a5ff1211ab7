/*
 * Sets up the SDK's shared services for one host, then builds cards and configuration managers on
 * top of them. initialize wraps the application context, starts the global modules and tracking,
 * opens the server channel outside render mode, starts the seedling client when it is configured,
 * and last builds the ServiceManagerProxy. createCard and getCardConfigManager read the
 * configuration and proxies that initialize leaves behind, so they return null until it has run.
 * destroy closes the channel and engines and drops the service proxy, but keeps the configuration
 * and context proxy.
 */
package client

import android.content.Context
import android.os.Bundle
import app.card.CardConfigManager
import app.card.CardConfigManagerProvider
import app.startup.CardFactory
import app.startup.GlobalInitModule
import app.support.ContextProxy
import garsatia.app.CardView
import garsatia.app.bean.CardViewInfo
import garsatia.app.bean.Configuration
import garsatia.app.bean.Mode
import garsatia.app.manager.ClientProxyManager
import garsatia.app.manager.ServiceManagerProxy
import garsatia.app.seedling.SeedlingCardClient
import garsatia.app.instant.engine.InstantCardClient
import garsatia.decision.DecisionManager
import garsatia.foundation.utils.LogConstants
import garsatia.track.TrackEventManager
import java.util.UUID

/**
 * The card SDK as a host uses it: set up once for the host's entrance (content service, tracking,
 * data channel), then it creates the cards and hands out the card configurations.
 */
class PantanalClient {
    private var contextProxy: ContextProxy? = null
    private var configuration: Configuration? = null
    private var serviceManagerProxy: ServiceManagerProxy? = null

    /**
     * This is set only after every step of initialize has run, and destroy clears it. It is
     * volatile so that isInitialized sees the latest write from any thread.
     */
    @Volatile
    private var initialized = false

    fun initialize(context: Context, configuration: Configuration) {
        LogConstants.info(TAG, "initialize, entrance=${configuration.entrance}, mode=${configuration.mode}")
        val proxy = ContextProxy(context.applicationContext ?: context)
        contextProxy = proxy
        this.configuration = configuration
        GlobalInitModule.init(proxy, false)
        TrackEventManager.getInstance().init(proxy.context)
        if (configuration.mode != Mode.RENDER) {
            ClientProxyManager.getInstance(configuration.entrance)?.initServerChannel(proxy)
        }
        configuration.seedlingConfiguration?.let {
            SeedlingCardClient.init(proxy.context, configuration.entrance, null, it.engineType, configuration)
        }
        serviceManagerProxy = ServiceManagerProxy(proxy, configuration)
        initialized = true
    }

    fun isInitialized() = initialized

    /** A card of [cardViewInfo]'s category, or null before initialize. */
    fun createCard(context: Context, cardViewInfo: CardViewInfo, bundle: Bundle?): CardView? {
        val config = configuration ?: return null
        // After destroy this proxy is null while the configuration stays, so createCard returns
        // null again until the next initialize.
        val proxy = serviceManagerProxy ?: return null
        // Each call passes CardFactory a fresh random UUID string, so no two cards get the same
        // one.
        val decision = DecisionManager.getInstance(config.entrance.entranceType, context, false)
        return CardFactory.createCard(
            context, cardViewInfo.cardCategory, cardViewInfo, proxy, config, decision, UUID.randomUUID().toString()
        )
    }

    fun getCardConfigManager(context: Context): CardConfigManager? {
        val config = configuration ?: return null
        return CardConfigManagerProvider.getManager(contextProxy ?: ContextProxy(context), config.entrance)
    }

    fun destroy() {
        LogConstants.info(TAG, "destroy")
        configuration?.let { ClientProxyManager.getInstance(it.entrance)?.destroyServiceChannel() }
        SeedlingCardClient.release()
        InstantCardClient.destroy()
        serviceManagerProxy = null
        initialized = false
    }

    companion object {
        private const val TAG = "PantanalClient"
    }
}
