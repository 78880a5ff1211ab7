/*
 * Hosts a screen that is launched as a flexible window, sets up the toolbar and places a
 * MineFragment in the content view. The toolbar's compact style, the navigation icon and the
 * v_space spacer follow whether the current configuration suits a flexible activity. They are set
 * again on every configuration change. The fragment receives an animation flag taken from the
 * launch intent.
 */
package com.android.calendar.ui.main.mine

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.coloros.calendar.foundation.utillib.extension.setToolbarCompact
import com.coloros.calendar.utils.getBooleanExtra as getBooleanExtraSafely
import com.coloros.support.BaseFragmentActivity
import com.coloros.support.FlexibleWrapperWindowManager
import com.oplus.calendar.R
import log.Logger2

class MineActivity : BaseFragmentActivity() {

  lateinit var mMineFragment: MineFragment

  companion object {

    fun startActivity(context: Context) {
      val intent = Intent(context, MineActivity::class.java).apply {
        putExtra("from_redesign", true)
      }
      // The flexible-window keys travel in the options' extra bundle. If getInstance returns null,
      // the activity starts with null options.
      val options = ActivityOptions.makeBasic()
      val extraBundle = bundleOf()
      extraBundle.putBoolean("androidx.activity.StartFlexibleActivity", true)
      extraBundle.putBoolean("androidx.activity.FlexibleDescendant", false)
      extraBundle.putInt("androidx.activity.FlexiblePosition", FlexibleWrapperWindowManager.getRtlPosition())
      context.startActivity(intent, FlexibleWrapperWindowManager.getInstance()?.setExtraBundle(options, extraBundle))
    }

  }

  private fun updateSpaceAndToolbar() {
    // Returns early when the layout has no v_space, which also skips the compact toolbar setting.
    val vSpace = findViewById<View>(R.id.v_space) ?: return
    if (FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)) {
      vSpace.visibility = View.GONE
    } else {
      vSpace.visibility = View.VISIBLE
    }
    mToolbar.setToolbarCompact(FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_mine)
    setSupportActionBar(mToolbar)
    mToolbar.title = getString(R.string.calendar_class)
    mToolbar.setTitleTextColor(resources.getColor(R.color.calendar_toolbar_text_color))
    updateNavigationIcon()
    updateSpaceAndToolbar()

    mMineFragment = MineFragment()
    // Animation is requested only on a fresh start. When savedInstanceState is non-null, the flag
    // is false even if the intent asked for it.
    val shouldAnimate = intent.getBooleanExtraSafely("params_key_anim",
      false) && savedInstanceState == null
    mMineFragment.arguments = Bundle().apply {
      putBoolean("params_key_anim", shouldAnimate)
    }

    supportFragmentManager.beginTransaction()
      .replace(R.id.content_view, mMineFragment)
      .commit()

  }

  override fun onBackPressed() {
    super.onBackPressed()
    // If super did not finish the activity, it is finished here, so one back press always closes
    // the screen.
    if (!isFinishing) {
      Logger2.i("MineActivity", "onBackPressed, Activity is not finishing should finish activity")
      finish()
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    updateNavigationIcon()
    updateSpaceAndToolbar()
    setContentViewTopMargin()
  }

  fun updateNavigationIcon() {
    val isFoldDeviceInHalfScreen =
      FlexibleWrapperWindowManager.isFlexibleActivitySuitable(resources.configuration)
    mToolbar.setIsTitleCenterStyle(false)
    // A configuration that suits a flexible activity gets a cancel icon; any other configuration
    // gets a back arrow.
    if (isFoldDeviceInHalfScreen) {
      mToolbar.setNavigationIcon(R.drawable.color_floating_button_icon_cancel)
    } else {
      mToolbar.setNavigationIcon(R.drawable.coui_back_arrow)
    }
  }

}
