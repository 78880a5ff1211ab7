package ringtone;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.calendar.oppo.alertsettings.music.MusicFilePickerListView;

/**
 * Keeps a music file list current while its screen is in front: between start and stop it watches
 * the audio files of the media store and reloads the target list when they change.
 */
public class MusicFileWatcher<T extends MusicFilePickerListView> {
    private final Context context;
    private T target;
    private ContentObserver observer;

    public MusicFileWatcher(Context context) {
        this.context = context.getApplicationContext();
    }

    public T getTarget() {
        return target;
    }

    public void setTarget(T target) {
        this.target = target;
    }

    public void start() {
        if (observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                if (target != null) {
                    target.reloadFiles(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                }
            }
        };
        context.getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void stop() {
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
    }
}
