/*
 * Stand-in for the maker's log SDK's upload answer (com.oplus.log.uploader.ResponseWrapper): the
 * HTTP status and the body text.
 */
package com.oplus.log.uploader

class ResponseWrapper @JvmOverloads constructor(val statusCode: Int, val message: String = "")
