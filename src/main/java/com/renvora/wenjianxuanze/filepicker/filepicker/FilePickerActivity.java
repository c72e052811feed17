/*
 * Keeps the folder being shown in current, its sorted children in entries and the ticked files in
 * selected; FileAdapter draws rows from those two lists. open rebuilds entries for a folder and
 * refreshes the path label and list, while a row click either calls open or toggles the file in
 * selected and then updates the count on the top-right button. The shared PickerManager list is
 * emptied on start and, on confirm, refilled from selected.
 */
package com.renvora.wenjianxuanze.filepicker.filepicker;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;
import com.renvora.wenjianxuanze.filepicker.filepicker.model.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The file picker: browses the device's shared storage from its root, folders first, each
 * sorted by name (hidden ones left out). A folder opens, a file is ticked or unticked (up to
 * PickerManager.maxCount); back goes up a folder and leaves from the root. 确定 returns RESULT_OK
 * and leaves the ticked files in PickerManager.getInstance().files.
 */
public class FilePickerActivity extends AbstractCwdtActivity {
    /**
     * Starting folder; back pressed here leaves the screen instead of going up.
     */
    private File root;
    private File current;
    private final ArrayList<File> entries = new ArrayList<File>();
    /**
     * Matched by absolute path in find, so a File from a later listing of the same folder still
     * finds its tick.
     */
    private final ArrayList<FileEntity> selected = new ArrayList<FileEntity>();
    private FileAdapter adapter;
    private TextView tvPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        PrepareComponents();
        SetAppTitle("选择文件");
        // Clears an earlier pick, so backing out without confirming leaves nothing picked.
        PickerManager.getInstance().files.clear();

        tvPath = (TextView) findViewById(R.id.tv_path);
        btn_TopRightButton.setVisibility(View.VISIBLE);
        btn_TopRightButton.setOnClickListener(v -> {
            PickerManager.getInstance().files.clear();
            // Copied in tick order at confirm time; the manager gets its own list contents.
            PickerManager.getInstance().files.addAll(selected);
            setResult(RESULT_OK);
            finish();
        });
        btn_TopLeftButton.setOnClickListener(v -> onBackPressed());

        adapter = new FileAdapter();
        ListView list = (ListView) findViewById(R.id.rl_file_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes entries, which the adapter shows in the same order.
                File file = entries.get(position);
                if (file.isDirectory()) {
                    open(file);
                    return;
                }
                FileEntity picked = find(file);
                if (picked != null) {
                    selected.remove(picked);
                } else if (selected.size() >= PickerManager.getInstance().maxCount) {
                    Tools.ShowToast("最多只能选择" + PickerManager.getInstance().maxCount + "个文件");
                } else {
                    selected.add(new FileEntity(file));
                }
                // The button count and every row's check box are redrawn after each toggle.
                refreshCount();
                adapter.notifyDataSetChanged();
            }
        });

        // root is set before open so onBackPressed can compare against it; open also needs tvPath
        // and adapter, which are created above.
        root = Environment.getExternalStorageDirectory();
        open(root);
        refreshCount();
    }

    private FileEntity find(File file) {
        for (FileEntity entity : selected) {
            if (entity.getPath().equals(file.getAbsolutePath())) {
                return entity;
            }
        }
        return null;
    }

    private void open(File dir) {
        current = dir;
        entries.clear();
        // listFiles gives null when the folder cannot be read, which leaves the list empty rather
        // than failing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Names starting with a dot are treated as hidden and skipped.
                if (!file.getName().startsWith(".")) {
                    entries.add(file);
                }
            }
        }
        // Sorted through an array copy and written back into entries.
        File[] sorted = entries.toArray(new File[0]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders before files, then case-insensitive name order: folders "Music" and
                // "docs" with file "a.txt" give docs, Music, a.txt.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        entries.clear();
        entries.addAll(Arrays.asList(sorted));
        tvPath.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    private void refreshCount() {
        btn_TopRightButton.setText("确定(" + selected.size() + ")");
    }

    @Override
    public void onBackPressed() {
        // Goes up only while below root and a parent exists; otherwise the normal back closes the
        // screen.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Draws entries; folders show "文件夹" and no check box, files show their size and tick state.
     */
    private class FileAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused; every field is set below on each call, so a recycled row keeps
                // nothing of its old file.
                convertView = getLayoutInflater().inflate(R.layout.item_file_picker, parent, false);
            }
            File file = entries.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            TextView detail = (TextView) convertView.findViewById(R.id.tv_detail);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.cb_choose);
            name.setText(file.getName());
            if (file.isDirectory()) {
                detail.setText("文件夹");
                check.setVisibility(View.GONE);
            } else {
                // Raw byte count, e.g. a 2048-byte file shows "2048B".
                detail.setText(file.length() + "B");
                check.setVisibility(View.VISIBLE);
                // Tick state is recomputed from selected each time the row is drawn.
                check.setChecked(find(file) != null);
            }
            return convertView;
        }
    }
}
