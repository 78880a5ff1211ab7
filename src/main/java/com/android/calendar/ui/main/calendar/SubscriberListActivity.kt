package com.android.calendar.ui.main.calendar

import android.content.Intent
import android.os.Bundle
import com.android.calendar.module.subscription.subscribeAndSync.SubscribeActivity
import com.coloros.support.BaseActivity

/**
 * The subscription services that the main calendar's menu opens: the list is SubscribeActivity's,
 * so this hands over to it and closes.
 */
class SubscriberListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, SubscribeActivity::class.java))
        finish()
    }
}
