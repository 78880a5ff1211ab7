/*
 * Lists audio files from the external media store, plays a preview of the one picked and returns
 * its URI as the activity result. Below Android 13, a PermissionSettingView must report granted
 * storage access before anything loads. initData runs once, either from onResume or from the
 * permission listener, and loads through the list view before starting a MusicFileWatcher on it.
 * Messages arrive at a PickerHandler that onCreate registers under "msg_handler_picker_button".
 * Playback is prepared on a single-thread executor and started on the UI thread, and that thread
 * is the only one that touches mMediaPlayer. A returned selection is also saved to
 * BirthdayRemindPrefs under the normal or the force keys.
 */
package com.android.calendar.oppo.alertsettings.music;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.calendar.customviews.PermissionSettingView;
import com.android.calendar.oppo.alertsettings.FileWrapper;
import com.android.calendar.oppo.utils.WeakHandler;
import com.coloros.calendar.foundation.utillib.extension.ViewExtendKt;
import com.coloros.calendar.utils.CommonUtils;
import com.coloros.calendar.utils.IntentExtras;
import com.coloros.support.BaseActivity;
import com.coloros.support.FlexibleWrapperWindowManager;
import com.garberex.appcompat.darkmode.COUIDarkModeUtil;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.calendar.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fileutil.HandlerRegistry;
import app.ringtone.FileManagerUtils;
import app.ringtone.RingtoneUtils;
import listener.OnDataChangeListener;
import log.Logger2;
import app.system.PermissionUtils;
import calendar.settings.BirthdayRemindPrefs;
import ringtone.MusicFileWatcher;
import app.util.ThemeAnimationUtils;

public class MusicFilePickerActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, Runnable {
    /**
     * Makes the first loadData call loadFiles with the default ringtone URI; later calls use
     * reloadFiles.
     */
    public boolean isFirstLoad = true;
    /**
     * Makes initData run only once per activity instance.
     */
    public boolean isInitData;
    public boolean isListVisible = true;
    /**
     * This same listener instance is passed to requestAudioFocus and to every abandonAudioFocus
     * call, so the focus it requested can be released.
     */
    public AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // A lasting focus loss (-1) stops the preview and a transient one (-2, -3) pauses it,
            // so that a gain (1) can start it again. Other values are ignored. Failures from stop
            // and pause are only logged.
            if (focusChange != -3 && focusChange != -2 && focusChange != -1) {
                // A focus gain restarts whichever player exists, without checking whether it is
                // playing.
                if (focusChange == 1 && MusicFilePickerActivity.this.mMediaPlayer != null) {
                    Logger2.info("MusicFilePickerActivity", "mAudioFocusListener mMediaPlayer.start");
                    MusicFilePickerActivity.this.mMediaPlayer.start();
                    return;
                }
                return;
            }
            try {
                if (MusicFilePickerActivity.this.mMediaPlayer != null && MusicFilePickerActivity.this.mMediaPlayer.isPlaying()) {
                    if (focusChange == -1) {
                        MusicFilePickerActivity.this.mMediaPlayer.stop();
                    } else {
                        MusicFilePickerActivity.this.mMediaPlayer.pause();
                    }
                }
            } catch (Exception e) {
                Log.e("MusicFilePickerActivity", "MediaPlayer stop: " + e.getMessage());
            }
        }
    };
    public PermissionSettingView permissionView;
    public RelativeLayout mEmptyLayout;
    public TextView mEmptybottle;
    /**
     * Created on first use by message 20, and created again if it has been shut down; onDestroy
     * calls shutdownNow on it.
     */
    public ExecutorService mExecutor;
    public MusicFilePickerListView mFilePickView;
    public MusicFileWatcher<MusicFilePickerListView> mHelper;
    /**
     * onMessage can receive a null activity, which it checks before passing the message on to
     * handleMessage.
     */
    public PickerHandler mHandler = new PickerHandler(this);
    public Uri mRingtoneUri = null;
    public Uri mDefaultRingtoneUri = null;
    /**
     * Set by returnSelectedFile and read by onActivityResult for request code 3.
     */
    public Uri mSelectedUri = null;
    /**
     * Assigned only in startPreparedPlayer on the UI thread, and released and cleared in
     * onDestroy.
     */
    public MediaPlayer mMediaPlayer = null;
    public AudioManager mAudioManager = null;
    public static final Uri EXTERNAL_AUDIO_URI = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    public Ringtone mRingtone = null;
    public boolean needAnimation = true;
    public boolean isNormalType = false;
    public boolean needRelayout = false;
    public View mProgressLayout = null;

    /**
     * onCreate calls this only below Android 13. The listener sends each status to
     * handlePermissionStatus, which may start initData.
     */
    public final void initPermissionView() {
        this.permissionView = (PermissionSettingView) findViewById(R.id.permission_settings_view);
        this.permissionView.initView(this, false);
        this.permissionView.checkPermission();
        this.permissionView.setPermissionCheckListener(permissionStatus -> handlePermissionStatus(permissionStatus));
    }

    public static class PickerHandler extends WeakHandler<MusicFilePickerActivity> {
        public PickerHandler(MusicFilePickerActivity musicFilePickerActivity) {
            super(musicFilePickerActivity);
        }

        @Override
        public void onMessage(Message msg, MusicFilePickerActivity musicFilePickerActivity) {
            if (musicFilePickerActivity != null) {
                musicFilePickerActivity.handleMessage(msg);
            }
        }
    }

    private void handleMessage(Message msg) {
        switch (msg.what) {
            // With nothing selected while the list is visible, the list is marked hidden; in every
            // other case it is marked visible. Playback is submitted when a file is selected or no
            // player exists yet. Otherwise, for example after deselecting while a preview plays, a
            // playing player is stopped.
            case 20:
                FileWrapper selectFile = this.mFilePickView.getSelectFilePath();
                if (selectFile == null && isListVisible()) {
                    setListVisible(false);
                } else {
                    setListVisible(true);
                }
                if (selectFile != null || this.mMediaPlayer == null) {
                    Uri playMediaUri = (Uri) msg.obj;
                    if (playMediaUri != null) {
                        boolean state = true;
                        try {
                            try {
                                // A shut-down or terminated executor cannot take tasks, so a new
                                // single-thread one replaces it.
                                if (this.mExecutor == null || this.mExecutor.isShutdown() || this.mExecutor.isTerminated()) {
                                    this.mExecutor = Executors.newSingleThreadExecutor();
                                }
                                this.mExecutor.execute(new PlayRunnable(this, playMediaUri));
                                // The finally block still runs after this return. It refreshes the
                                // play state and sets the result while the worker is still
                                // preparing, so the result does not depend on playback succeeding.
                                return;
                            } catch (Exception e) {
                                Log.e("MusicFilePickerActivity", "Error occur, e = " + e.toString());
                                // A failed submit is followed by the same refresh and
                                // returnSelectedFile call in the finally block.
                                state = false;
                                Toast.makeText(this, getString(R.string.bad_file) + "/" + getString(R.string.notif_not_supported), 0).show();
                                return;
                            }
                        } finally {
                            if (!state) {
                                updatePlayState(0);
                            } else {
                                updatePlayState(1);
                            }
                            returnSelectedFile();
                        }
                    }
                } else if (this.mMediaPlayer.isPlaying()) {
                    this.mMediaPlayer.stop();
                }
                break;
            case 21:
                setListVisible(false);
                if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
                    this.mMediaPlayer.stop();
                    updatePlayState(0);
                }
                break;
            case 23:
                // A positive arg1 shows the list; zero or a negative value hides it.
                if (msg.arg1 > 0) {
                    setListVisible(true);
                } else {
                    setListVisible(false);
                }
                break;
            case 28:
                // This returns rather than breaks, so with no player the message has no effect.
                if (this.mMediaPlayer == null) {
                    return;
                }
                try {
                    if (this.mMediaPlayer.isPlaying()) {
                        this.mMediaPlayer.pause();
                        updatePlayState(2);
                    } else {
                        // If start throws an Exception, the list is refreshed and the case ends.
                        // An Error also refreshes it and then passes the outer catch, which takes
                        // only Exception.
                        try {
                            this.mMediaPlayer.start();
                            Logger2.info("MusicFilePickerActivity", "Messager.MSG_SUSPEND_MUSIC mMediaPlayer.start");
                        } catch (Exception e2) {
                            updatePlayState(0);
                            return;
                        } catch (Throwable t) {
                            updatePlayState(1);
                            throw t;
                        }
                        updatePlayState(1);
                    }
                } catch (Exception e3) {
                    Log.e("MusicFilePickerActivity", "Error occur, e = " + e3.toString());
                }
                break;
        }
    }

    private void loadData() {
        Logger2.info("MusicFilePickerActivity", "loadData ");
        if (this.isFirstLoad) {
            this.mFilePickView.loadFiles(EXTERNAL_AUDIO_URI, this.mDefaultRingtoneUri);
            this.isFirstLoad = false;
        } else {
            this.mFilePickView.reloadFiles(EXTERNAL_AUDIO_URI);
        }
    }

    /**
     * Statuses other than these two are ignored.
     */
    private void handlePermissionStatus(PermissionSettingView.PermissionStatus permissionStatus) {
        if (permissionStatus == PermissionSettingView.PermissionStatus.PERMISSION_STATUS) {
            this.permissionView.setVisibility(View.GONE);
            initData();
        } else if (permissionStatus == PermissionSettingView.PermissionStatus.NON_PERMISSION_STATUS) {
            this.permissionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers this activity as the completion listener, so onCompletion abandons audio focus
     * when a preview ends.
     */
    private MediaPlayer initMediaPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.reset();
        mediaPlayer.setWakeMode(this, 1);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setAudioStreamType(5);
        return mediaPlayer;
    }

    /**
     * Runs on the UI thread, the only one that uses mMediaPlayer: releases any earlier player so
     * only one native player exists at a time, or releases the new one once the activity is
     * destroyed.
     */
    private void startPreparedPlayer(MediaPlayer mediaPlayer) {
        if (isDestroyed()) {
            mediaPlayer.release();
            return;
        }
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.release();
        }
        this.mMediaPlayer = mediaPlayer;
        Logger2.info("MusicFilePickerActivity", "playMedia mMediaPlayer.start");
        this.mMediaPlayer.start();
    }

    /**
     * Holds the activity weakly so a queued task does not keep it alive. run() does nothing once
     * the activity has been collected, and otherwise calls playMedia on the executor thread.
     */
    public static class PlayRunnable implements Runnable {
        public WeakReference<MusicFilePickerActivity> activityRef;
        public Uri mUri;

        public PlayRunnable(MusicFilePickerActivity musicFilePickerActivity, Uri music) {
            this.activityRef = new WeakReference<>(musicFilePickerActivity);
            this.mUri = music;
        }

        @Override
        public void run() {
            WeakReference<MusicFilePickerActivity> weakReference = this.activityRef;
            if (weakReference != null && weakReference.get() != null) {
                this.activityRef.get().playMedia(this.mUri);
            }
        }
    }

    /**
     * When the flexible window layout suits the current configuration, v_space is hidden and the
     * toolbar is made compact; otherwise v_space is shown.
     */
    private void updateSpaceLayout() {
        View vSpace = findViewById(R.id.v_space);
        if (vSpace == null) {
            return;
        }
        boolean isSuitable = FlexibleWrapperWindowManager.isFlexibleActivitySuitable(getResources().getConfiguration());
        if (isSuitable) {
            vSpace.setVisibility(View.GONE);
        } else {
            vSpace.setVisibility(View.VISIBLE);
        }
        ViewExtendKt.setToolbarCompact(this.mToolbar, isSuitable);
    }

    /**
     * The flag is set before loading, so a later call from onResume or from the permission
     * listener returns at once. The empty view is hidden and the progress layout shown until the
     * list's onDataChanged hides the progress again.
     */
    private void initData() {
        Logger2.info("MusicFilePickerActivity", "initData mIsInitData = " + this.isInitData);
        if (this.isInitData) {
            return;
        }
        if (this.permissionView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            this.permissionView.setVisibility(View.GONE);
        }
        this.isInitData = true;
        setEmptyViewVisibility(View.GONE);
        this.mProgressLayout.setVisibility(View.VISIBLE);
        loadData();
        // The watcher's target is set only if it has none yet, and start() is then called.
        if (this.mHelper.getTarget() == null) {
            this.mHelper.setTarget(this.mFilePickView);
        }
        this.mHelper.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isFirstLoad = true;
        setContentView(R.layout.musicfile_picker);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            initPermissionView();
        }
        Intent intentExtras = getIntent();
        if (intentExtras != null) {
            // Defaults to true and decides which preference keys are read here and written by
            // saveRingtoneSetting.
            this.isNormalType = IntentExtras.getBooleanExtra(intentExtras, "key_is_normal_type", true);
            // Without a FilterFileType extra, as with a null intent, the activity finishes before
            // any field or view is set up.
            if (IntentExtras.getIntExtra(intentExtras, "FilterFileType", -1) == -1) {
                finish();
                return;
            }
            this.mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (this.isNormalType) {
                this.mDefaultRingtoneUri = Uri.parse(BirthdayRemindPrefs.getString(this, "key_normal_alert_ringtone_uri"));
            } else {
                this.mDefaultRingtoneUri = Uri.parse(BirthdayRemindPrefs.getString(this, "key_force_alert_ringtone_uri"));
            }
            setVolumeControlStream(5);
            this.mEmptybottle = (TextView) findViewById(R.id.emptybottle);
            this.mEmptyLayout = (RelativeLayout) findViewById(R.id.empty_ll);
            this.mFilePickView = (MusicFilePickerListView) findViewById(R.id.file_pick_view);
            // The handler is registered before the list view is set up, so its messages can reach
            // this activity.
            HandlerRegistry.registerHandler("msg_handler_picker_button", this.mHandler);
            initListView();
            initActionBar();
            initProgressView();
            // The watcher is created here, but it is not given its target or started until
            // initData.
            this.mHelper = new MusicFileWatcher<>(this);
            updateSpaceLayout();
            return;
        }
        finish();
    }

    public final void initActionBar() {
        this.mActionBar.setDisplayOptions(14);
        this.mActionBar.setDisplayHomeAsUpEnabled(true);
        this.mActionBar.setTitle(R.string.ringtone_from_filemanager);
        this.mToolbar.setTitleTextColor(getResources().getColor(R.color.calendar_toolbar_text_color));
    }

    public final void initListView() {
        // Every data change hides the progress layout. The empty view is shown for a null or empty
        // list and is not hidden here when data arrives.
        this.mFilePickView.setOnDataChangeListener(new OnDataChangeListener() {
            @Override
            public void onDataChanged(ArrayList<FileWrapper> fls) {
                MusicFilePickerActivity.this.mProgressLayout.setVisibility(View.GONE);
                if (fls == null || fls.size() <= 0) {
                    MusicFilePickerActivity.this.mEmptybottle.setText(R.string.empty_file);
                    MusicFilePickerActivity.this.setEmptyViewVisibility(View.VISIBLE);
                }
            }
        });
        this.mFilePickView.setNestedScrollingEnabled(true);
        this.mFilePickView.setClipToPadding(false);
    }

    /**
     * The animation folder and file follow night mode. The animation starts in a posted task,
     * after the view is attached. The layout starts hidden until initData shows it.
     */
    public final void initProgressView() {
        this.mProgressLayout = findViewById(R.id.progress_layout);
        this.progressBar = (EffectiveAnimationView) findViewById(R.id.progress_bar);
        this.progressBar.clearAnimation();
        this.progressBar.setVisibility(View.VISIBLE);
        if (COUIDarkModeUtil.isNightMode(this)) {
            this.progressBar.setImageAssetsFolder("images_night");
            this.progressBar.post(() -> playNightAnimation());
        } else {
            this.progressBar.setImageAssetsFolder("images");
            this.progressBar.post(() -> playLightAnimation());
        }
        this.mProgressLayout.setVisibility(View.GONE);
    }

    public final void playNightAnimation() {
        this.progressBar.setAnimation("loading_night.json");
        this.progressBar.playAnimation();
    }

    public final void playLightAnimation() {
        this.progressBar.setAnimation("loading.json");
        this.progressBar.playAnimation();
    }

    /**
     * Assigned in initProgressView; emptyDrawable is cached by setEmptyViewVisibility so that
     * onDestroy can stop it.
     */
    public EffectiveAnimationView progressBar = null;
    public AnimatedVectorDrawable emptyDrawable = null;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Called through the completion listener set in initMediaPlayer, so focus is released when
        // a preview plays to its end.
        this.mAudioManager.abandonAudioFocus(this.mAudioFocusListener);
    }

    /**
     * Stops any previous ringtone and fetches a new one for mRingtoneUri without playing it; does
     * nothing while mRingtoneUri is null.
     */
    @Override
    public void run() {
        if (this.mRingtoneUri == null) {
            return;
        }
        if (this.mRingtone != null) {
            this.mRingtone.stop();
        }
        this.mRingtone = RingtoneManager.getRingtone(this, this.mRingtoneUri);
    }

    public final boolean isListVisible() {
        // Read only by message 20.
        return this.isListVisible;
    }

    public final void setListVisible(boolean isListVisible) {
        this.isListVisible = isListVisible;
    }

    /**
     * Focus is requested before the player is built. The player is prepared here, off the UI
     * thread, and handed to it to start. Any failure in source or prepare is only logged and the
     * player released, and the play state is not changed here.
     */
    public final void playMedia(Uri uri) {
        MediaPlayer mediaPlayer = null;
        try {
            requestAudioFocus();
            mediaPlayer = initMediaPlayer();
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepare();
            // The lambda needs an effectively final variable, and mediaPlayer is reassigned, so it
            // gets this copy.
            MediaPlayer prepared = mediaPlayer;
            // Starting is left to the UI thread, which owns mMediaPlayer. Without this hand-off
            // the worker and the UI thread would both change the field.
            runOnUiThread(() -> startPreparedPlayer(prepared));
        } catch (Exception e) {
            Logger2.error("MusicFilePickerActivity", e);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        }
    }

    public final void requestAudioFocus() {
        if (this.mAudioManager != null) {
            this.mAudioManager.requestAudioFocus(this.mAudioFocusListener, 3, 2);
        }
    }

    public final void returnSelectedFile() {
        // With no selection the result is left untouched. A file that no longer exists gives
        // RESULT_CANCELED.
        FileWrapper fileWrapper = this.mFilePickView.getSelectFilePath();
        if (fileWrapper == null) {
            return;
        }
        if (!fileWrapper.exists()) {
            setResult(RESULT_CANCELED);
            return;
        }
        // A media store URI is preferred; a file URI built from the path is used when no media
        // store URI is found.
        this.mSelectedUri = FileManagerUtils.findMediaUri(this, fileWrapper);
        if (this.mSelectedUri == null) {
            this.mSelectedUri = Uri.fromFile(fileWrapper);
        }
        if (this.mSelectedUri != null) {
            Intent intent = new Intent();
            intent.putExtra("SELECT_PATH", this.mSelectedUri.toString());
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        // The chosen URI and its title are written to the preferences on every successful return,
        // and become the default for the next load.
        saveRingtoneSetting(this.mSelectedUri);
    }

    public final void saveRingtoneSetting(Uri uri) {
        if (uri == null) {
            return;
        }
        // A null title is stored as an empty string.
        String title = RingtoneUtils.getFileInfo(this, uri).getTitle();
        title = title == null ? "" : title;
        if (this.isNormalType) {
            BirthdayRemindPrefs.putString(this, "key_normal_alert_ringtone_uri", uri.toString());
            BirthdayRemindPrefs.putString(this, "key_normal_alert_ringtone_title", title);
        } else {
            BirthdayRemindPrefs.putString(this, "key_force_alert_ringtone_uri", uri.toString());
            BirthdayRemindPrefs.putString(this, "key_force_alert_ringtone_title", title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("MusicFilePickerActivity", "onConfigurationChanged: ");
        super.onConfigurationChanged(newConfig);
        // In multi-window mode, onResume lays out the empty view again below Android 13, where
        // permissionView exists.
        if (this.mActivity.isInMultiWindowMode()) {
            this.needRelayout = true;
        }
        View mEmptyImageView = findViewById(R.id.empty_iv);
        RelativeLayout relativeLayout = this.mEmptyLayout;
        CommonUtils.dealEmptyViewForActivity(relativeLayout, relativeLayout, mEmptyImageView, this.mActivity);
        updateSpaceLayout();
    }

    /**
     * Only asks the list view to refresh its play state display.
     */
    public final void updatePlayState(int playState) {
        if (this.mFilePickView != null) {
            this.mFilePickView.refreshPlayState();
        }
    }

    /**
     * The animated empty drawable starts when shown. When hidden it is stopped and reset, so
     * it replays from the start.
     */
    public final void setEmptyViewVisibility(int visibility) {
        // A null empty layout makes this a no-op.
        RelativeLayout relativeLayout = this.mEmptyLayout;
        if (relativeLayout != null) {
            relativeLayout.setVisibility(visibility);
            ImageView emptyIv = (ImageView) this.mEmptyLayout.findViewById(R.id.empty_iv);
            Drawable drawable = emptyIv.getDrawable();
            if (drawable instanceof AnimatedVectorDrawable) {
                this.emptyDrawable = (AnimatedVectorDrawable) drawable;
                if (visibility == View.VISIBLE) {
                    this.emptyDrawable.start();
                } else {
                    if (this.emptyDrawable.isRunning()) {
                        this.emptyDrawable.stop();
                    }
                    this.emptyDrawable.reset();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            this.permissionView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pending messages are removed first, so none reach the player while it is released. A player
     * still being prepared is released by startPreparedPlayer's isDestroyed check.
     */
    @Override
    public void onDestroy() {
        Logger2.info("MusicFilePickerActivity", "onDestroy");
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (this.mExecutor != null && !this.mExecutor.isShutdown()) {
            this.mExecutor.shutdownNow();
        }
        if (this.emptyDrawable != null && this.emptyDrawable.isRunning()) {
            this.emptyDrawable.stop();
        }
        if (this.mFilePickView != null) {
            this.mFilePickView.onActivityDestroy();
        }
        if (this.mMediaPlayer != null) {
            this.mMediaPlayer.reset();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mFilePickView != null) {
            // The file watcher is stopped on pause; initData does not start it again once it has
            // run.
            this.mFilePickView.onActivityPause();
        }
        if (this.mHelper != null) {
            this.mHelper.stop();
        }
    }

    @Override
    public void finish() {
        // Playback stops before the activity finishes, and focus is given up only when an
        // AudioManager was obtained in onCreate.
        if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.stop();
        }
        super.finish();
        if (this.mAudioManager != null) {
            this.mAudioManager.abandonAudioFocus(this.mAudioFocusListener);
        }
    }

    @Override
    public boolean needSetTopMargin() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK, for request codes 1 and 3, and both finish the activity.
        if (resultCode == RESULT_OK) {
            String simPickerFlag = IntentExtras.getStringExtra(data, "sim_picker");
            boolean isClip = IntentExtras.getBooleanExtra(data, "isClip", false);
            String clipUri = IntentExtras.getStringExtra(data, "clip_uri");
            if (requestCode == 1) {
                // For request 1, a missing clip_uri gives RESULT_CANCELED; otherwise the URI and
                // any sim_picker flag are returned.
                if (clipUri == null) {
                    setResult(RESULT_CANCELED);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("SELECT_PATH", clipUri);
                    if (simPickerFlag != null) {
                        intent.putExtra("sim_picker", simPickerFlag);
                    }
                    setResult(RESULT_OK, intent);
                }
                finish();
            } else if (requestCode == 3) {
                Intent intent2 = new Intent();
                // isClip chooses between the returned clip_uri and the URI last chosen in this
                // activity.
                if (isClip) {
                    intent2.putExtra("SELECT_PATH", clipUri);
                } else {
                    intent2.putExtra("SELECT_PATH", this.mSelectedUri.toString());
                }
                intent2.putExtra("sim_picker", simPickerFlag);
                setResult(RESULT_OK, intent2);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info("MusicFilePickerActivity", "onResume");
        // Below Android 13 data loads only with storage permission. Without it, the progress and
        // empty layouts are hidden, and permission is requested only while the permission view is
        // hidden.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasStoragePermission()) {
                initData();
            } else {
                this.mProgressLayout.setVisibility(View.GONE);
                this.mEmptyLayout.setVisibility(View.GONE);
                if (this.permissionView != null && this.permissionView.getVisibility() == View.GONE) {
                    this.permissionView.requestPermission(PermissionSettingView.PERMISSION_TYPE.TYPE_EXTERNAL_STORAGE);
                }
            }
        } else {
            initData();
        }
        EffectiveAnimationView emptyImageView = (EffectiveAnimationView) findViewById(R.id.empty_iv);
        // The themed empty animation is applied once per instance, the first time the empty image
        // is visible on resume.
        if (this.needAnimation && emptyImageView.getVisibility() == View.VISIBLE) {
            ThemeAnimationUtils.setThemeAnimation(emptyImageView, R.raw.no_files_dark, R.raw.no_files_light, getBaseContext());
            this.needAnimation = false;
            if (this.mActivity.isInMultiWindowMode()) {
                RelativeLayout relativeLayout = this.mEmptyLayout;
                CommonUtils.dealEmptyViewForActivity(relativeLayout, relativeLayout, emptyImageView, this.mActivity);
            }
        }
        // needRelayout is set by onConfigurationChanged in multi-window mode and cleared here
        // after the empty view is laid out again.
        if (this.permissionView != null && this.needRelayout) {
            RelativeLayout relativeLayout2 = this.mEmptyLayout;
            CommonUtils.dealEmptyViewForActivity(relativeLayout2, relativeLayout2, emptyImageView, this.mActivity);
            this.needRelayout = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops a playing preview and abandons the focus it requested.
        if (this.mMediaPlayer != null && this.mMediaPlayer.isPlaying()) {
            this.mMediaPlayer.stop();
        }
        this.mAudioManager.abandonAudioFocus(this.mAudioFocusListener);
    }
}
