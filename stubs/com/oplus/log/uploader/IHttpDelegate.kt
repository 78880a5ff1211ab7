/*
 * Stand-in for the maker's log SDK's upload hook (com.oplus.log.uploader.IHttpDelegate): how the
 * SDK asks the app to check for and send a user-trace log upload. No log server is reached here.
 */
package com.oplus.log.uploader

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto
import java.io.File

interface IHttpDelegate {

    fun checkUpload(path: String): UserTraceConfigDto

    fun uploadCode(path: String): ResponseWrapper?

    fun uploadFile(path: String, file: File): ResponseWrapper?
}
