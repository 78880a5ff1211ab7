/*
 * Registers a Google speech service implementation with the speech agent factory when the app's
 * startup initialization runs, and reports success with true.
 */
package com.oplus.note.speech.google.api

import android.content.Context
import androidx.startup.Initializer
import app.speech.google.GoogleSpeechServiceImpl
import app.speech2.SpeechAgentFactory
import log.Logger2 as Logger

class GoogleApiInitializer : Initializer<Boolean> {

    companion object {
        private const val TAG = "Notes.GoogleApiInitializer"
    }

    override fun create(context: Context): Boolean {
        Logger.info(TAG, "register google client")
        SpeechAgentFactory.registerAgent(3, GoogleSpeechServiceImpl())
        return true
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list means no other initializer has to run before this one.
        return mutableListOf()
    }

}
