/*
 * Single-call transport contract: execute performs the request and returns its response.
 */
package com.oplus.nearx.track.internal.upload.net.control

import app.track.http.HttpResponse

interface NetworkControl {
    fun execute() : HttpResponse
}
