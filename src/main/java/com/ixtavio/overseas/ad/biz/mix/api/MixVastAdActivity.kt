/*
 * Full-screen activity that plays a VAST ad, passed as the "vast" intent extra, muted, through a
 * VastPlayerController bound to the layout's VideoPlayerWithAdPlayback. onCreate builds everything
 * in setupVastPlayer and finishes the activity if any step throws. A listener registered on the
 * shared GlobalVastAdListener restyles the loading overlay as the ad loads and starts. Lifecycle
 * callbacks pause, resume and release the controller, and onDestroy clears the shared listener.
 */
package com.ixtavio.overseas.ad.biz.mix.api

import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.ixtavio.overseas.ad.api.IVastAdListener
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.biz.mix.R
import com.ixtavio.overseas.ad.biz.mix.interapi.ad.GlobalVastAdListener
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.VastPlayerController
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.VideoPlayerWithAdPlayback
import com.ixtavio.overseas.ad.biz.mix.interapi.vast.player.VastVideoPlayer

class MixVastAdActivity : AppCompatActivity() {
    private val TAG = "MixVastAdActivity"

    private lateinit var vastVideoPlayer: VastVideoPlayer

    private lateinit var videoPlayerWithAdPlayback: VideoPlayerWithAdPlayback

    private lateinit var playerController: VastPlayerController

    private fun setupVastPlayer() {
        // System bars are hidden before the layout is set, and this controller is kept so that
        // onAdLoaded can show the status bar again.
        val controller = window.decorView.let { WindowCompat.getInsetsController(window, it) }.also {
            it.hide(WindowInsetsCompat.Type.systemBars())
        }

        setContentView(R.layout.activity_vast)

        var vastXml = intent.getStringExtra("vast")
        videoPlayerWithAdPlayback = findViewById(R.id.videoPlayerWithAdPlayback)
        vastVideoPlayer = findViewById(R.id.videoPlayer)


        // The controller loads the XML at once, but playback starts only at the end of this
        // method, after the listener has been registered.
        playerController = VastPlayerController(this, videoPlayerWithAdPlayback, "en").apply {
            setAdTag("")
            loadVast(vastXml)
        }

        // Each prepared MediaPlayer is set to zero volume, so the ad starts muted.
        vastVideoPlayer.setOnPreparedListener {
            muteOnPrepared(it)
        }

        GlobalVastAdListener.addListener(object : IVastAdListener {
            // Runs 300 ms after onAdLoaded. It clears the black backgrounds of the ad container
            // and loading layout, swaps pb_loading for pb_loading2 and turns the loading text
            // white.
            private fun load(root: View, activity: MixVastAdActivity) {
                root.setBackgroundColor(Color.TRANSPARENT)
                activity.findViewById<View>(R.id.ll_loading).setBackgroundColor(Color.TRANSPARENT)
                activity.findViewById<ProgressBar>(R.id.pb_loading).setVisibility(View.GONE)
                activity.findViewById<ProgressBar>(R.id.pb_loading2).setVisibility(View.VISIBLE)
                activity.findViewById<TextView>(R.id.tv_vast_loading).setTextColor(Color.WHITE)
            }

            override fun onAdComplete() {
            }

            override fun onAdError(error: Int, message: String?) {
            }

            override fun onAdStart() {
                findViewById<View>(R.id.ll_loading).visibility = View.GONE
            }

            override fun onAdSkip() {
            }

            override fun onAdClick() {
            }

            override fun onAdPause() {
            }

            override fun onAdResume() {
            }

            // Paints the container, window and root black and shows the status bar, then uses the
            // decor view to defer the overlay restyling by 300 ms.
            override fun onAdLoaded() {
                val root = findViewById<View>(R.id.adUiContainer)
                root.setBackgroundColor(Color.BLACK)
                window.decorView.setBackgroundColor(Color.BLACK)
                findViewById<View>(R.id.vast_root).setBackgroundColor(Color.BLACK)

                controller.show(WindowInsetsCompat.Type.statusBars())

                val activity = this@MixVastAdActivity

                window.decorView.postDelayed({
                    load(root, activity)
                }, 300)
            }

            override fun onExit() {
            }
        })

        setupActionBar()
        playerController.play()
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
        window.statusBarColor = Color.BLACK
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            setupVastPlayer()
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        playerController.pause()
    }

    override fun onResume() {
        super.onResume()
        playerController.resume()
        // The hidden action bar and black status bar are applied again each time the activity
        // resumes.
        setupActionBar()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // GlobalVastAdListener.onExit is called only after the superclass has handled the back
        // press.
        GlobalVastAdListener.onExit()
    }

    private fun muteOnPrepared(it: MediaPlayer?) {
        it?.setVolume(0f, 0f)
    }

    override fun onDestroy() {
        try {
            playerController.release()
            // Errors from releasing or clearing are only logged, so super.onDestroy still runs.
            GlobalVastAdListener.clear()
        } catch (e: Exception) {
            AdLogUtils.e(TAG, e)
        }
        super.onDestroy()
    }
}
