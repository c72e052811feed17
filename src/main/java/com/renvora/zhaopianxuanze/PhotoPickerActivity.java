/*
 * Walks the shared DCIM and Pictures folders for picture files, shows them in a grid through the
 * inner PhotoAdapter and keeps the ticked paths in resultList. done() hands resultList back and
 * closes the screen; it is reached from the 完成 button, a tap in single choice, and a returned
 * camera photo. When show_camera is set, the adapter shifts every position by one so that position
 * 0 is the camera tile. The camera's output file is chosen before the camera app starts, and
 * onSaveInstanceState keeps its path so that onActivityResult can still find it after the screen
 * is rebuilt.
 */
package com.renvora.zhaopianxuanze;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvora.jngs.util.FileUtil;
import com.renvora.plat.util.Tools;
import com.renvora.plat.view.AbstractCwdtActivity;
import com.renvora.sdnysqclient.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The photo picker: the pictures in the device's camera and picture folders (DCIM, Pictures),
 * newest first, with a camera tile in front when "show_camera" is set. In multiple choice
 * ("select_count_mode" 1) up to "max_select_count" pictures are ticked and 完成 returns them; in
 * single choice a tap returns the picture. "default_result" are shown ticked. The paths go back
 * with RESULT_OK as the string list "select_result"; a photo just taken goes back at once.
 */
public class PhotoPickerActivity extends AbstractCwdtActivity {
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_CAMERA = 1;
    /**
     * Any other select_count_mode value is handled as multiple choice.
     */
    private static final int MODE_SINGLE = 0;

    private final ArrayList<String> images = new ArrayList<String>();
    private final ArrayList<String> resultList = new ArrayList<String>();
    private boolean showCamera;
    private int maxCount;
    private int mode;
    private File cameraFile;
    private PhotoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        PrepareComponents();
        SetAppTitle("图片");

        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", false);
        // Defaults to 9 when the caller leaves the count out.
        maxCount = intent.getIntExtra("max_select_count", 9);
        mode = intent.getIntExtra("select_count_mode", MODE_SINGLE);
        // Brings back the photo file that was chosen before the screen was rebuilt while the
        // camera app was open.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        // The default paths count towards max_select_count and are returned even if they are not
        // in the grid. They are not cut down to the maximum.
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_result");
        if (defaults != null) {
            resultList.addAll(defaults);
        }

        // Single choice hides 完成, because a single tap already returns.
        btn_TopRightButton.setVisibility(mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
        btn_TopRightButton.setOnClickListener(v -> done());
        Button btnPreview = (Button) findViewById(R.id.btnPreview);
        // The preview shows the ticked paths from the first one on; with nothing ticked the tap
        // does nothing.
        btnPreview.setOnClickListener(v -> {
            if (resultList.size() > 0) {
                PhotoPreviewIntent preview = new PhotoPreviewIntent(this);
                preview.setPhotoPaths(resultList);
                preview.setCurrentItem(0);
                startActivity(preview);
            }
        });

        loadImages();
        adapter = new PhotoAdapter();
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    // In multiple choice a full list blocks the camera, because the new photo
                    // would be added to it on return.
                    if (mode != MODE_SINGLE && resultList.size() >= maxCount) {
                        Tools.ShowToast("最多只能选择" + maxCount + "张图片");
                        return;
                    }
                    openCamera();
                    return;
                }
                String path = (String) adapter.getItem(position);
                // Single choice replaces the list with this one path and returns at once.
                if (mode == MODE_SINGLE) {
                    resultList.clear();
                    resultList.add(path);
                    done();
                } else if (resultList.contains(path)) {
                    resultList.remove(path);
                } else if (resultList.size() >= maxCount) {
                    Tools.ShowToast("最多只能选择" + maxCount + "张图片");
                } else {
                    resultList.add(path);
                }
                refreshCount();
                // The checkboxes are redrawn from resultList, so the list and the grid stay in
                // step.
                adapter.notifyDataSetChanged();
            }
        });
        refreshCount();
    }

    /** Picture files under DCIM and Pictures of the shared storage, newest first. */
    private void loadImages() {
        images.clear();
        // The two top folders start at depth 0.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), 0);
        Collections.sort(images, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // b is compared before a, so later lastModified times sort first.
                return Long.compare(new File(b).lastModified(), new File(a).lastModified());
            }
        });
    }

    private void collect(File dir, int depth) {
        // listFiles gives null for a missing or unreadable folder; that folder then adds nothing.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Hidden folders are skipped, and subfolders are entered only while depth < 4.
                // Files in DCIM/a/b/c/d (depth 4) are listed, but DCIM/a/b/c/d/e is never opened.
                if (depth < 4 && !file.getName().startsWith(".")) {
                    collect(file, depth + 1);
                }
            } else {
                String name = file.getName().toLowerCase(Locale.ROOT);
                // The name is lower-cased with Locale.ROOT, so ".JPG" matches. Empty files are
                // left out, because they have no picture to show.
                if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                        || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp")) && file.length() > 0) {
                    images.add(file.getAbsolutePath());
                }
            }
        }
    }

    private void refreshCount() {
        // For example 完成(3/9): ticked count over the maximum.
        btn_TopRightButton.setText("完成(" + resultList.size() + "/" + maxCount + ")");
    }

    private void done() {
        Intent data = new Intent();
        // RESULT_OK is sent even when the list is empty.
        data.putStringArrayListExtra(EXTRA_RESULT, resultList);
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // The photo goes into DCIM under a millisecond timestamp name. mkdirs covers a DCIM folder
        // that does not exist yet.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtil.getUriForFile(this, cameraFile));
        // Lets the camera app write to the URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            Tools.ShowToast("没有可用的相机");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking that the file exists also catches a camera that reported success without
        // saving. A cancel leaves the picker open with the ticks unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.exists()) {
            // Single choice returns only the new photo; multiple choice returns it together with
            // the pictures already ticked.
            if (mode == MODE_SINGLE) {
                resultList.clear();
            }
            resultList.add(cameraFile.getAbsolutePath());
            done();
        }
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            // The camera tile's item is null, which is how getView recognises it.
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            }
            ImageView image = (ImageView) convertView.findViewById(R.id.image);
            TextView cameraTv = (TextView) convertView.findViewById(R.id.camera_tv);
            CheckBox checkmark = (CheckBox) convertView.findViewById(R.id.checkmark);
            String path = (String) getItem(position);
            if (path == null) {
                cameraTv.setVisibility(View.VISIBLE);
                checkmark.setVisibility(View.GONE);
                // The image is cleared because the view may be a recycled picture cell.
                image.setImageDrawable(null);
            } else {
                cameraTv.setVisibility(View.GONE);
                checkmark.setVisibility(mode == MODE_SINGLE ? View.GONE : View.VISIBLE);
                // Set on every bind, so a recycled cell never keeps another picture's tick.
                checkmark.setChecked(resultList.contains(path));
                Glide.with(PhotoPickerActivity.this).load(new File(path)).into(image);
            }
            return convertView;
        }
    }
}
