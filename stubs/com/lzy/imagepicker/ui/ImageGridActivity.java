// Stand-in for ImagePicker (com.lzy.imagepicker), which no registry serves.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists the device's images (MediaStore) in a grid, optionally after a camera tile; taps select up
 * to ImagePicker's limit and OK returns them: result code 1004, "extra_result_items" =
 * ArrayList of ImageItem. With extra "TAKE" = true it goes straight to the camera and returns the
 * photo the same way.
 */
public class ImageGridActivity extends Activity {
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final int REQUEST_CAMERA = 1001;
    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private TextView counter;
    private BaseAdapter adapter;
    /** Opened with "TAKE": no grid, the camera's answer ends the screen. */
    private boolean cameraOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraOnly = getIntent().getBooleanExtra("TAKE", false);
        if (cameraOnly) {
            takePicture();
            return;
        }
        loadImages();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        counter = new TextView(this);
        counter.setPadding(pad, pad, pad, pad);
        TextView done = new TextView(this);
        done.setText(android.R.string.ok);
        done.setPadding(pad, pad, pad, pad);
        done.setOnClickListener(v -> returnItems(selected));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.addView(counter, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        int cell = getResources().getDisplayMetrics().widthPixels / 3;
        int camera = picker.isShowCamera() ? 1 : 0;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return camera + images.size();
            }

            @Override
            public Object getItem(int position) {
                return position < camera ? null : images.get(position - camera);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                view.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageItem item = (ImageItem) getItem(position);
                if (item == null) {
                    view.setPadding(pad, pad, pad, pad);
                    view.setBackgroundColor(0xFF444444);
                    view.setImageResource(android.R.drawable.ic_menu_camera);
                } else {
                    boolean isSelected = selected.contains(item);
                    view.setPadding(isSelected ? pad / 2 : 0, isSelected ? pad / 2 : 0, isSelected ? pad / 2 : 0, isSelected ? pad / 2 : 0);
                    view.setBackgroundColor(isSelected ? 0xFF1E88E5 : 0);
                    picker.getImageLoader().displayImage(ImageGridActivity.this, item.path, view, cell, cell);
                }
                return view;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            ImageItem item = (ImageItem) adapter.getItem(position);
            if (item == null) {
                takePicture();
            } else if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() < picker.getSelectLimit()) {
                selected.add(item);
            }
            showCount();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showCount();
    }

    private void showCount() {
        counter.setText(selected.size() + "/" + picker.getSelectLimit());
        adapter.notifyDataSetChanged();
    }

    /** Newest first; without permission to read the images the list stays empty. */
    private void loadImages() {
        String[] columns = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.name = cursor.getString(0);
                item.path = cursor.getString(1);
                if (item.path != null) {
                    images.add(item);
                }
            }
        } catch (SecurityException e) {
            images.clear();
        }
    }

    private void takePicture() {
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            if (cameraOnly) {
                finish();
            }
        }
    }

    /** The camera's photo is saved as a JPEG in the app's pictures folder and returned at once. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        Bitmap photo = resultCode == RESULT_OK && data != null ? data.getParcelableExtra("data") : null;
        if (photo != null) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            ImageItem item = new ImageItem();
            item.name = "IMG_" + System.currentTimeMillis() + ".jpg";
            File file = new File(dir != null ? dir : getFilesDir(), item.name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                item.path = file.getAbsolutePath();
                ArrayList<ImageItem> taken = new ArrayList<>();
                taken.add(item);
                returnItems(taken);
                return;
            } catch (IOException e) {
                file.delete();
            }
        }
        if (cameraOnly) {
            finish();
        }
    }

    /** The grid's thumbnails are done with once the screen closes. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            picker.getImageLoader().clearMemoryCache();
        }
    }

    private void returnItems(ArrayList<ImageItem> items) {
        setResult(RESULT_CODE_ITEMS, new Intent().putExtra("extra_result_items", items));
        finish();
    }
}
