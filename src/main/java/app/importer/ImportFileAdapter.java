/*
 * Backs an AdapterView list of importable files, where each row shows a name and a checkbox.
 * Selection lives in two shared structures: checkedStates maps a row position to its checked
 * state, and selectedFiles holds the chosen file objects. initSelection seeds both, the select-all
 * methods and the checkbox listener update both, and getView reads the map. Each selection change
 * is pushed to the hosting activity, which the context must be, to enable its bottom item and
 * update its select-all menu.
 */
package app.importer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.android.calendar.oppo.calendarimporter.importfiles.CalendarImporterFilesActivity;
import com.oplus.calendar.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImportFileAdapter  extends BaseAdapter {

    /**
     * Caches the two row views so that recycled rows skip findViewById. A null view leaves both
     * fields null.
     */
    public static class FileViewHolder {

        public TextView nameView;
        public CheckBox checkBox;

        public FileViewHolder(View view) {

            if (view != null) {
                nameView = (TextView) view
                        .findViewById(R.id.tv_cvs_file_name);
                checkBox = (CheckBox) view
                        .findViewById(R.id.cb_cvs_file);
            }

        }
    }

    public List<ImportFileInfo> files;
    public List<ImportFileInfo> selectedFiles;
    public Context context;
    /**
     * Cached file count. Only getCount writes it, and selectAll and deselectAll read it.
     */
    public int count;
    /**
     * Keyed by row position. getView unboxes the value for each shown row, so every position needs
     * an entry.
     */
    public HashMap<Integer, Boolean> checkedStates;

    /**
     * The bottom item ends up enabled only if initSelection preselected something. One file gives
     * true; three files give false.
     */
    public ImportFileAdapter(List<ImportFileInfo> files, Context ctx) {
        this.files = files;
        this.context = ctx;
        this.selectedFiles = new ArrayList<>();
        initSelection();
        CalendarImporterFilesActivity a = (CalendarImporterFilesActivity) this.context;
        if (a != null) {
            a.setBottomItemEnabled(selectedFiles.size() > 0);
        }
    }

    // A single file is preselected; otherwise nothing is checked
    public final void initSelection() {
        // A new map replaces any old one. Null or empty files leave it empty.
        checkedStates = new HashMap<Integer, Boolean>();
        if ((files != null) && (files.size() > 0)) {
            if (files.size() == 1) {
                checkedStates.put(0, Boolean.TRUE);
                selectedFiles.add(files.get(0));
                CalendarImporterFilesActivity a = (CalendarImporterFilesActivity) this.context;
                if (a != null) {
                    a.updateSelectAllMenu(0);
                }
            } else {
                for (int i = 0; i < files.size(); i++) {
                    checkedStates.put(i, Boolean.FALSE);
                }
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later changes and their
     * own edits reach the adapter.
     */
    public List<ImportFileInfo> getSelectedItems() {
        return this.selectedFiles;
    }

    /**
     * This loops over count, which only getCount refreshes. Before the first getCount call it is 0
     * and nothing changes. checkedStates and selectedFiles are updated here.
     */
    public void selectAll() {
        selectedFiles.clear();
        for (int i = 0; i< count; i++) {
            checkedStates.put(i, Boolean.TRUE);
            selectedFiles.add(files.get(i));
        }
        ((CalendarImporterFilesActivity) context).setBottomItemEnabled(!selectedFiles.isEmpty());
        notifyDataSetChanged();
    }


    /**
     * Always disables the bottom item, because nothing remains selected.
     */
    public void deselectAll() {
        selectedFiles.clear();
        for (int i = 0; i< count; i++) {
            checkedStates.put(i, Boolean.FALSE);
        }
        ((CalendarImporterFilesActivity) context).setBottomItemEnabled(false);
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        // Also refreshes count as a side effect. A null or empty list gives 0.
        if ((this.files != null) && (files.size() > 0)) {
            this.count = files.size();
        } else {
            this.count = 0;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there are no files. Otherwise an out-of-range position throws from the
        // list.
        if ((files != null) && (files.size() > 0)) {
            return files.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FileViewHolder holder;
        // Only a new row inflates and tags a holder. A recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.impoter_file_item, parent, false);
            holder = new FileViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FileViewHolder) convertView.getTag();
        }

        holder.nameView.setText(files.get(position).getName());
        // Order matters here. The listener left from the last bind is cleared first, so setChecked
        // on a recycled view fires nothing. The new tag and listener are set only
        // afterwards. A missing map entry throws when unboxed.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(checkedStates.get(position));
        holder.checkBox.setTag(position);
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // The position comes from the tag set during the latest bind, so a
                        // recycled box reports its current row.
                        int i = (Integer) buttonView.getTag();
                        if (isChecked) {
                            if ((i >= 0) && (i < files.size())) {
                                selectedFiles.add(files.get(i));
                                checkedStates.put(i, Boolean.TRUE);
                            }
                        } else {
                            if ((i >= 0) && (i < files.size())) {
                                // remove matches by equals, which ImportFileInfo does not
                                // override, so it takes out the same object that was added from
                                // files.
                                selectedFiles.remove(files.get(i));
                                checkedStates.put(i, Boolean.FALSE);
                            }
                        }
                        CalendarImporterFilesActivity a = (CalendarImporterFilesActivity) context;
                        if (a != null) {
                            // getCount runs again here and refreshes count. The activity gets 0
                            // when every file is selected and 1 otherwise: with 3 files, checking
                            // the last unchecked one gives 0, and unchecking any one gives 1.
                            if (selectedFiles.size() == getCount()) {
                                a.updateSelectAllMenu(0);
                            } else if (selectedFiles.size() != getCount()) {
                                a.updateSelectAllMenu(1);
                            }
                            // The bottom item is enabled exactly when at least one file is
                            // selected.
                            a.setBottomItemEnabled(selectedFiles.size() <= 0 ? false : true);
                        }
                    }
                });
        return convertView;
    }
}
