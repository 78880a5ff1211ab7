/*
 * Plays a muted, non-looping video through a MediaPlayer shown on a TextureView that the widget
 * creates, and reports start, error and end to a VideoActionListener. play() only sets the source
 * and calls prepareAsync; onPrepared starts playback, and the first rendered frame (onInfo) posts
 * CHECK_VIDEO_END, whose handler calls onVideoStart. The TextureView's surface becomes the
 * player's output once it is available; if it is destroyed, playback pauses and restarts when it
 * comes back. endPlay() schedules a teardown 300 ms later that stops, resets and releases the
 * player and nulls it, after which play() returns false and the widget cannot play again.
 */
package com.ixtavio.acs.splash.ui.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import com.ixtavio.acs.splash.ui.listener.VideoActionListener;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.IOException;

public class VideoWidget implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnBufferingUpdateListener, TextureView.SurfaceTextureListener {
    private static final String TAG = "VideoWidget";
    private Context context;
    private TextureView textureView;
    private MediaPlayer mediaPlayer;
    private VideoActionListener videoActionListener;
    private Surface surface;
    /**
     * Despite the name, this message is what triggers onVideoStart in the handler.
     */
    private static final int CHECK_VIDEO_END = 0;
    private static final int DETACH_TEXTUREVIEW = 1;
    /**
     * Milliseconds between endPlay() and the teardown message.
     */
    private static final int DELAY_DELETE_TEXTUREVIEW = 300;
    /**
     * Stays false until the first surface arrives; later surfaces (after a destroy) restart
     * playback from onSurfaceTextureAvailable.
     */
    private boolean surfaceInitialized = false;
    private int deviceWidth = 0;

    /**
     * The handler field is created with the no-argument Handler constructor, which binds to the
     * constructing thread's looper, so this must run on a thread with a looper, such as the main
     * thread.
     */
    public VideoWidget (Context context) {
        this.context = context;
        init();
    }

    private void init() {
        AdLogUtils.d(TAG, "init video widget.");
        surfaceInitialized = false;
        WindowManager manager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        deviceWidth = metrics.widthPixels;
        AdLogUtils.d(TAG, "mDeviceWidth=" + deviceWidth);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);

        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * Returns true once preparation has been queued, not when playback starts. A second call on
     * the same player makes setDataSource throw IllegalStateException, which is caught, so it
     * returns false. It also returns false after teardown, when mediaPlayer is null.
     */
    public boolean play(String path) {
        if (TextUtils.isEmpty(path) || mediaPlayer == null) {
            AdLogUtils.d(TAG, "path is null.");
            return false;
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            // Volume 0 on both channels, so the video always plays muted.
            mediaPlayer.setVolume(0, 0);
            return true;
        } catch (IOException e) {
           AdLogUtils.w(TAG, "", e);
        } catch (IllegalArgumentException e) {
            AdLogUtils.w(TAG, "", e);
        } catch (SecurityException e) {
            AdLogUtils.w(TAG, "", e);
        } catch (IllegalStateException e) {
            AdLogUtils.w(TAG, "", e);
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
        return false;
    }

    /**
     * Returns 0 with no player or if the player throws; otherwise it is the player's int duration
     * in milliseconds, widened to long.
     */
    public long getDuration() {
        if(mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getDuration();
        }catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
        return 0;
    }
    public android.view.View getView () {
        return textureView;
    }

    public void setVideoActionListener(VideoActionListener videoActionListener) {
        AdLogUtils.d(TAG, "setIVideoActionListener");
        this.videoActionListener = videoActionListener;
    }

    /**
     * The hasMessages check means repeated calls within the 300 ms window schedule only one
     * teardown.
     */
    public void endPlay() {
        AdLogUtils.d(TAG, "endPlay");
        if (!handler.hasMessages(DETACH_TEXTUREVIEW)) {
            handler.sendEmptyMessageDelayed(DETACH_TEXTUREVIEW, DELAY_DELETE_TEXTUREVIEW);
        }
    }

    /*
     * 提供了播放进度的回调,可以在该方法中获得当前的视频缓冲进度
     * @see android.media.MediaPlayer.OnBufferingUpdateListener#onBufferingUpdate(android.media.MediaPlayer, int)
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        AdLogUtils.d(TAG, "onBufferingUpdate:percent=" + percent);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        AdLogUtils.d(TAG, " VideoWidget onCompletion");
        if (videoActionListener != null) {
            videoActionListener.onVideoEnd();
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
     * With no listener it returns false, and MediaPlayer then calls onCompletion, which also finds
     * no listener.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AdLogUtils.d(TAG, "onError:what=" + what + ",extra=" + extra);
        boolean handleError = false;
        if (videoActionListener != null) {
            handleError = true;
            videoActionListener.onVideoError(what, extra);
        }
        return handleError;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        AdLogUtils.d(TAG, "onInfo:what=" + what + ",extra=" + extra);
        boolean handleInfo = false;
        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
            handleInfo = true;
            AdLogUtils.d(TAG, "onInfo Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1");
            // The guard avoids queuing a second start notice if rendering-start info arrives again
            // before the first is handled.
            if (!handler.hasMessages(CHECK_VIDEO_END)) {
                handler.sendEmptyMessage(CHECK_VIDEO_END);
            }
        }
        return handleInfo;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        AdLogUtils.d(TAG, "onPrepared");
        // This checks the field, not the mp argument. If teardown has already nulled the player,
        // the listener is told the video ended instead of playback being started.
        if (null == mediaPlayer) {
            AdLogUtils.d(TAG, "onPrepared mMediaPlayer == null");
            if (videoActionListener != null) {
                videoActionListener.onVideoEnd();
            }
            return;
        }
        mediaPlayer.start();
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        AdLogUtils.d(TAG, "onSeekComplete");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        AdLogUtils.d(TAG, "onVideoSizeChanged:width=" + width + ",height=" + height);
    }

    /******************************************************
     *  SurfaceTexture interface
     *******************************************************/

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        AdLogUtils.d(TAG, "onSurfaceTextureAvailable");
        surface = new Surface(surfaceTexture);
        if (mediaPlayer == null) {
            AdLogUtils.d(TAG, "onSurfaceTextureAvailable mMediaPlayer == null");
            if (videoActionListener != null) {
                videoActionListener.onVideoEnd();
            }
            return;
        }
        // Keeps the screen on for as long as the player is playing into this surface.
        mediaPlayer.setSurface(surface);
        mediaPlayer.setScreenOnWhilePlaying(true);
        if (!surfaceInitialized) {
            surfaceInitialized = true;
        } else {
            try {
                // Only reached when the surface comes back after a destroy, resuming playback that
                // onSurfaceTextureDestroyed paused.
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                AdLogUtils.w(TAG, "", e);
            } catch (Exception e) {
                AdLogUtils.e(TAG, e);
            }
        }

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        AdLogUtils.d(TAG, "onSurfaceTextureDestroyed!!!");
        if (mediaPlayer != null) {
            try {
                // pause() before the player is prepared or started throws IllegalStateException,
                // which the generic catch logs.
                mediaPlayer.pause();
            } catch (IllegalArgumentException e) {
                AdLogUtils.w(TAG, "", e);
            } catch (Exception e) {
                AdLogUtils.e(TAG, e);
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true tells the TextureView to release the SurfaceTexture itself once this
        // callback returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /******************************************************
     * handler
     *******************************************************/
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHECK_VIDEO_END:
                    if (videoActionListener != null) {
                        videoActionListener.onVideoStart();
                    }
                    break;
                case DETACH_TEXTUREVIEW:
                    //clear
                    if (mediaPlayer != null) {
                        try {
                            // stop() throws IllegalStateException if the player was never
                            // prepared; it is caught so reset and release still run.
                            mediaPlayer.stop();
                        } catch (IllegalStateException e) {
                            AdLogUtils.w(TAG, "", e);
                        } catch (Exception e) {
                            AdLogUtils.e(TAG, e);
                        }
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        // Detaching the listener keeps later surface callbacks from reaching this
                        // widget, whose player is now gone.
                        textureView.setSurfaceTextureListener(null);
                        if (surface != null) {
                            surface.release();
                            surface = null;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
