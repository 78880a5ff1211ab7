package com.android.calendar.oppo.alertsettings.music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.calendar.oppo.alertsettings.FileWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import fileutil.HandlerRegistry;
import listener.OnDataChangeListener;

/**
 * The audio files of the media store, one row each (the title, checked when chosen). A tap on a
 * row chooses it and asks the picker to play it (message 20 with the file's uri); a tap on the
 * chosen row pauses or resumes it (28). After each load the picker hears how many files there are
 * (23) and the data listener gets the files.
 */
public class MusicFilePickerListView extends RecyclerView {
    private static final String PICKER = "msg_handler_picker_button";

    private final List<FileWrapper> files = new ArrayList<>();
    private final List<Uri> uris = new ArrayList<>();
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int selected = -1;
    private Uri selectedUri;
    private OnDataChangeListener listener;
    private boolean destroyed;

    public MusicFilePickerListView(Context context) {
        this(context, null);
    }

    public MusicFilePickerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicFilePickerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new FileAdapter());
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    /** Loads the files of collection, with defaultUri (the ringtone in use) chosen when it is one of them. */
    public void loadFiles(Uri collection, Uri defaultUri) {
        selectedUri = defaultUri;
        reloadFiles(collection);
    }

    /** Loads the files again, keeping the chosen one when it is still there. */
    public void reloadFiles(Uri collection) {
        if (destroyed) {
            return;
        }
        loader.execute(() -> {
            List<FileWrapper> newFiles = new ArrayList<>();
            List<Uri> newUris = new ArrayList<>();
            String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA};
            try (Cursor cursor = getContext().getContentResolver().query(collection, projection, null, null,
                    MediaStore.Audio.Media.TITLE)) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path != null) {
                        newFiles.add(new FileWrapper(path, 0, (byte) 0, 0));
                        newUris.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                    }
                }
            }
            mainHandler.post(() -> show(newFiles, newUris));
        });
    }

    private void show(List<FileWrapper> newFiles, List<Uri> newUris) {
        if (destroyed) {
            return;
        }
        files.clear();
        files.addAll(newFiles);
        uris.clear();
        uris.addAll(newUris);
        selected = selectedUri != null ? uris.indexOf(selectedUri) : -1;
        getAdapter().notifyDataSetChanged();
        if (listener != null) {
            listener.onDataChanged(new ArrayList<>(files));
        }
        HandlerRegistry.sendMessage(PICKER, 23, files.size(), null);
    }

    /** The chosen file, or null. */
    public FileWrapper getSelectFilePath() {
        return selected >= 0 ? files.get(selected) : null;
    }

    /** Redraws the rows after the picker's playing changed. */
    public void refreshPlayState() {
        getAdapter().notifyDataSetChanged();
    }

    /** Nothing runs in the list while its screen is away; a load in progress still shows when it ends. */
    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        destroyed = true;
        loader.shutdownNow();
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void onRowClicked(int position) {
        if (position == selected) {
            HandlerRegistry.sendMessage(PICKER, 28, 0, null);
            return;
        }
        selected = position;
        selectedUri = uris.get(position);
        getAdapter().notifyDataSetChanged();
        HandlerRegistry.sendMessage(PICKER, 20, 0, selectedUri);
    }

    private class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CheckedTextView row = (CheckedTextView) holder.itemView;
            row.setText(files.get(position).getName());
            row.setChecked(position == selected);
            row.setOnClickListener(v -> onRowClicked(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }
    }
}
