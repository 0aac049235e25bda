package app.vd.xs.musicmvmaker.multiselect;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import app.vd.xs.musicmvmaker.R;
import app.vd.xs.musicmvmaker.VideoMakerActivity_rainbow;

import java.util.ArrayList;

/**
 * The launcher screen: lists the device's photos from the media store. A tap selects or unselects
 * a photo, and Done opens the editor with the chosen ones.
 */
public class ImagePickerActivity extends AppCompatActivity {
    /**
     * The chosen photos in the order they were tapped, each as Uri.parse(file path). The editor
     * keeps this very list object and reorders it, so it is only ever changed in place.
     */
    public static ArrayList<Uri> selectedImages = new ArrayList<>();
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private int cellSize;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        this.cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView imageGrid = findViewById(R.id.gvImages);
        this.imageAdapter = new ImageAdapter();
        imageGrid.setAdapter(this.imageAdapter);
        imageGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = Uri.parse(imagePaths.get(position));
                if (!selectedImages.remove(uri)) {
                    selectedImages.add(uri);
                }
                imageAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (selectedImages.isEmpty()) {
                    Toast.makeText(ImagePickerActivity.this, "Select at least one photo", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(ImagePickerActivity.this, VideoMakerActivity_rainbow.class));
            }
        });
        // As in the editor's audio pick: the photos are listed once the permission is granted.
        if (VERSION.SDK_INT >= VERSION_CODES.M && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
        } else {
            loadImages();
        }
    }

    protected void onResume() {
        super.onResume();
        // The choice may have changed in another picker opened from the editor.
        this.imageAdapter.notifyDataSetChanged();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        this.imagePaths.clear();
        while (cursor.moveToNext()) {
            this.imagePaths.add(cursor.getString(0));
        }
        cursor.close();
        this.imageAdapter.notifyDataSetChanged();
    }

    /**
     * Decodes the photo at a power-of-two reduction that still covers a grid cell, so that large
     * camera photos are not decoded at full size.
     */
    private Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= this.cellSize
                && options.outHeight / (options.inSampleSize * 2) >= this.cellSize) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    class ImageAdapter extends BaseAdapter {
        public int getCount() {
            return imagePaths.size();
        }

        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(ImagePickerActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(8, 8, 8, 8);
            }
            String path = imagePaths.get(position);
            imageView.setImageBitmap(decodeThumbnail(path));
            // A chosen photo shows a coloured border and is dimmed a little.
            boolean selected = selectedImages.contains(Uri.parse(path));
            imageView.setBackgroundColor(selected ? 0xFF2196F3 : 0x00000000);
            imageView.setAlpha(selected ? 0.7f : 1f);
            return imageView;
        }
    }
}
