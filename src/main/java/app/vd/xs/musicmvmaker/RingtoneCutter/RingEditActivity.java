package app.vd.xs.musicmvmaker.RingtoneCutter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.musicmvmaker.R;
import app.vd.xs.musicmvmaker.VideoMakerActivity_rainbow;

import java.io.File;

import unnamed.Ffmpeg;
import unnamed.RingtoneHolder;

/**
 * Cuts the song in VideoMakerActivity_rainbow.currentAudioPath from a start to an end point into
 * /sdcard/media/audio/ringtones/<name>.mp3, where the editor's loadRingtone reads it, and makes
 * the cut the editor's currentAudioPath. Back leaves without saving.
 */
public class RingEditActivity extends AppCompatActivity implements OnClickListener {
    private EditText nameEdit;
    private EditText startEdit;
    private EditText endEdit;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ring_edit);
        String songName = new File(VideoMakerActivity_rainbow.currentAudioPath).getName();
        ((TextView) findViewById(R.id.songName)).setText(songName);
        this.nameEdit = findViewById(R.id.saveName);
        this.startEdit = findViewById(R.id.startSeconds);
        this.endEdit = findViewById(R.id.endSeconds);
        // The song's own name, without its extension, is offered as the name to save under.
        int dot = songName.lastIndexOf('.');
        this.nameEdit.setText(dot > 0 ? songName.substring(0, dot) : songName);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    public void onClick(View view) {
        String name = this.nameEdit.getText().toString().trim();
        double start;
        double end;
        try {
            start = Double.parseDouble(this.startEdit.getText().toString());
            end = Double.parseDouble(this.endEdit.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter the start and end in seconds", Toast.LENGTH_SHORT).show();
            return;
        }
        if (end <= start) {
            Toast.makeText(this, "The end must be after the start", Toast.LENGTH_SHORT).show();
            return;
        }
        File folder = new File("/sdcard/media/audio/ringtones/");
        folder.mkdirs();
        String outPath = new File(folder, name + ".mp3").getPath();
        // -ss and -t before -i cut the input, so only start..end is read and encoded.
        if (!Ffmpeg.run("-y", "-ss", String.valueOf(start), "-t", String.valueOf(end - start),
                "-i", VideoMakerActivity_rainbow.currentAudioPath, "-vn", "-c:a", "libmp3lame", outPath)) {
            Toast.makeText(this, "The song could not be cut", Toast.LENGTH_SHORT).show();
            return;
        }
        RingtoneHolder.savedName = name;
        // From here on the editor's song is the cut, which its seek bar plays and the save reads.
        VideoMakerActivity_rainbow.currentAudioPath = outPath;
        finish();
    }
}
