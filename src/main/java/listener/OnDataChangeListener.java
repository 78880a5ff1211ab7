package listener;

import com.android.calendar.oppo.alertsettings.FileWrapper;

import java.util.ArrayList;

/**
 * Told when a file list has (re)loaded, with the files it now shows.
 */
public interface OnDataChangeListener {
    void onDataChanged(ArrayList<FileWrapper> files);
}
