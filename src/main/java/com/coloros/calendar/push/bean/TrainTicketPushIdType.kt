/*
 * Declares the train-ticket quick-app push: push type 100437 and a fixed default hap URL, with
 * constructor values passed unchanged to IPushIdType.
 */
package com.coloros.calendar.push.bean

/**
 * Train ticket quickapp push.
 *
 */
class TrainTicketPushIdType(
    hapUrl: String,
    backPage: Int,
    title: String
) : IPushIdType(hapUrl, backPage, title) {

    companion object {}

    override fun getPushType(): Int {
        return 100437
    }

    override fun getDefaultHapUrl(): String {
        return "hap://app/com.example.quickapp.trainTicket"
    }
}
