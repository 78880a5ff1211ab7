/*
 * Subscribes a card through a service in another package over a bound Messenger channel. Each
 * subscribe call stores the callback, the card data and a subscribe type (1 for assistant screen,
 * 2 for launcher), then binds. The request is sent at once only if a connection already exists;
 * otherwise onServiceConnected sends it. Replies reach a main-looper Handler and go to the stored
 * callback as the message's what code. release drops the callback and unbinds.
 */
package com.oplus.assistantscreen.subscribe

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.util.Log
import kotlinx.coroutines.runBlocking

class SubscribeCardBridge : ISubscribeCardBridge {

    companion object {
        private const val TAG = "SubscribeCardBridge"
        private const val ASSISTANT_SCREEN_PACKAGE = "com.coloros.assistantscreen"
        private const val AST_SUBSCRIBE_CARD_ACTION = "oplus.intent.action.assistantscreen.card.subseribe"
        private const val KEY_ASTACTIVITY = "astActivity"
        private const val KEY_ASTPKG = "astPkg"
        private const val KEY_CARDTYPE = "cardType"
        private const val KEY_SUBSCRIBE_TYPE = "subscribeType"

        /**
         * Only a completed connection skips the bind; otherwise the context, handler and reply
         * Messenger are replaced before binding again.
         */
        fun bindService(subscribeCardBridge: SubscribeCardBridge, context: Context) {
            if (subscribeCardBridge.isConnected) {
                return
            }
            subscribeCardBridge.context = context
            subscribeCardBridge.handler = Handler(Looper.getMainLooper()) {
                handleMessage(subscribeCardBridge, it)
            }
            subscribeCardBridge.replyMessenger = Messenger(subscribeCardBridge.handler)
            val intent = Intent()
            intent.action = AST_SUBSCRIBE_CARD_ACTION
            intent.setPackage(ASSISTANT_SCREEN_PACKAGE)
            try {
                val isBindSuccess = context.bindService(intent, subscribeCardBridge.serviceConnection, Context.BIND_AUTO_CREATE)
                Log.d(TAG, "bind: $isBindSuccess")
            } catch (e: Throwable) {
                Log.e(TAG, "subscribeCard. e = ${e.message}")
                // Nothing was bound, so release has nothing to unbind.
                subscribeCardBridge.context = null
            }
        }

        /**
         * Always returns true so the Handler treats the message as consumed; after release the
         * callback is null and replies are dropped.
         */
        fun handleMessage(subscribeCardBridge: SubscribeCardBridge, msg: Message): Boolean {
            val callback = subscribeCardBridge.callBack
            if (callback == null) {
                Log.i(TAG, "call back null")
                return true
            }
            try {
                callback.callBack(msg.what)
                Log.i(TAG, "subscribe result:${msg.what}")
            } catch (e: Throwable) {
                Log.e(TAG, "handleMessageWithInit: all error = ${e.message}")
            }
            return true
        }
    }

    private var serviceMessenger: Messenger? = null

    /**
     * Set only by onServiceConnected and cleared on disconnect or release; sendMessage does
     * nothing while it is false.
     */
    private var isConnected = false

    private var replyMessenger: Messenger? = null

    private var callBack: ISubscribeCallBack? = null

    private var cardData: SubscribeCardData? = null

    /**
     * Stays 0 until a subscribe call sets 1 or 2; onServiceConnected refuses any other value.
     */
    private var subscribeType: Int = 0

    /**
     * Non-null means a bind was requested and did not throw; release uses this to decide whether
     * to unbind.
     */
    private var context: Context? = null

    private var handler: Handler? = null

    private fun sendMessage() {
        if (!isConnected) {
            Log.i(TAG, "sendMsg not conn")
            return
        }
        val msg = Message.obtain()
        val bundle = Bundle()
        // Missing card data leaves these three strings null in the bundle.
        bundle.putString(KEY_ASTACTIVITY, cardData?.astActivity)
        bundle.putString(KEY_ASTPKG, cardData?.astPkg)
        bundle.putString(KEY_CARDTYPE, cardData?.cardType)
        bundle.putInt(KEY_SUBSCRIBE_TYPE, subscribeType)
        msg.data = bundle
        msg.replyTo = replyMessenger
        serviceMessenger?.send(msg)
    }

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // Example: a launcher subscribe sets 2 and passes; a type of 0 is rejected, so
            // isConnected stays false and nothing is sent.
            if (subscribeType != 1 && subscribeType != 2) {
                Log.e(TAG, "onServiceConnected subscribe type err:$subscribeType")
                return
            }
            Log.i(TAG, "onServiceConnected")
            isConnected = true
            serviceMessenger = Messenger(service)
            sendMessage()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.i(TAG, "onServiceDisconnected")
            // serviceMessenger is kept; if the binding reconnects, onServiceConnected resends the
            // current card data.
            isConnected = false
        }
    }

    private fun subscribeCard(context: Context) {
        // runBlocking wraps a non-suspending call, so it waits only for bindService to return, not
        // for the connection.
        runBlocking {
            bindService(this@SubscribeCardBridge, context)
        }
        // After a first bind this returns early because the connection has not arrived; while
        // connected it sends the new request directly.
        sendMessage()
    }

    override fun subscribeToAssistantScreen(context: Context, data: SubscribeCardData, callBack: ISubscribeCallBack) {
        this.callBack = callBack
        this.cardData = data
        this.subscribeType = 0x1
        subscribeCard(context)
    }

    override fun subscribeToLauncher(context: Context, data: SubscribeCardData, callBack: ISubscribeCallBack) {
        this.callBack = callBack
        this.cardData = data
        this.subscribeType = 0x2
        subscribeCard(context)
    }

    override fun release() {
        // Cleared first so any reply still queued on the handler is ignored by handleMessage.
        callBack = null
        // Unbinds whenever a bind was made, also before the connection arrives; context is
        // cleared either way.
        if (context == null) {
            Log.i(TAG, "release not conn")
        } else {
            context?.unbindService(this.serviceConnection)
            isConnected = false
        }
        context = null
    }

}
