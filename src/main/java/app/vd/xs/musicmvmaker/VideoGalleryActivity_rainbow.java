/*
 * Lists the .mp4 files found directly in the app's videos folder, sorted by last-modified time
 * with the newest first, and opens a tapped one with whatever app handles video/mp4 views.
 */
package app.vd.xs.musicmvmaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

import unnamed.VideoEncoder;

/**
 * Lists the saved videos, newest first. A tap opens the video with the device's player.
 */
public class VideoGalleryActivity_rainbow extends AppCompatActivity {
    /**
     * The files and the shown names share their order, so a row's position picks its file in the
     * click handler.
     */
    private final ArrayList<File> videos = new ArrayList<>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        File folder = new File(VideoEncoder.storageRoot + "/" + VideoEncoder.appFolder + "/" + VideoEncoder.videosFolder);
        // listFiles gives null when the folder is missing or unreadable; the list then stays empty
        // and the empty view is shown.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    videos.add(file);
                }
            }
        }
        // Sorting must come before the names are built; with times 100 and 200, the reversed order
        // puts 200 first.
        videos.sort(Comparator.comparingLong(File::lastModified).reversed());
        ArrayList<String> names = new ArrayList<>();
        for (File video : videos) {
            names.add(video.getName());
        }
        ListView videoList = findViewById(R.id.videoList);
        // The list shows the "No video saved yet" text in its place while it is empty.
        videoList.setEmptyView(findViewById(R.id.noVideoText));
        videoList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        videoList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(videos.get(position)), "video/mp4");
                startActivity(intent);
            }
        });
    }
}
