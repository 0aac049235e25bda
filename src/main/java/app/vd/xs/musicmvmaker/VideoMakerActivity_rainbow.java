/*
 * Turns a set of picked images into a slideshow preview and then into an mp4, with an optional
 * frame overlay, effect overlay, stickers on the preview canvas and a soundtrack. The image list
 * comes from ImagePickerActivity.selectedImages and lives in the static selectedImageUris, which
 * the position grid reorders in place. The theme and filter grids record an index into lists
 * rebuilt each time their panel opens. Audio flows from the media picker through onActivityResult
 * into RingEditActivity and back through onResume, where loadRingtone loads the cut into the
 * player. The Next button runs SaveVideoTask, which scales and overlays each image, hands the
 * frames to VideoEncoder, builds the video with or without audio, deletes the frames and opens the
 * gallery screen.
 */
package app.vd.xs.musicmvmaker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore.Audio.Media;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.vd.xs.musicmvmaker.RingtoneCutter.RingEditActivity;
import app.vd.xs.musicmvmaker.customdrag.DynamicGridView;
import app.vd.xs.musicmvmaker.multiselect.ImagePickerActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.DrawableGridAdapter;
import unnamed.ImageGridAdapter;
import unnamed.RingtoneHolder;
import unnamed.StickerCallbacks;
import unnamed.StickerView;
import unnamed.ThemeGridAdapter;
import unnamed.ThemeItem;
import unnamed.VideoEncoder;

import static java.lang.String.format;

/**
 * One activity serves as the click listener for the toolbar and panel buttons, the touch listener
 * that drags a view vertically, and the checked-change listener of the slide-duration radio group.
 */
public class VideoMakerActivity_rainbow extends AppCompatActivity implements OnClickListener, OnTouchListener, RadioGroup.OnCheckedChangeListener {
    public static boolean audioLoaded;
    /**
     * Static, so it outlives this activity instance; null means no audio is attached. It is set
     * from the picked song in onActivityResult and cleared by add image, back, Remove, a failed
     * load and a finished save. SaveVideoTask reads it to choose between makeVideo and
     * makeVideoWithAudio.
     */
    public static String currentAudioPath;
    /**
     * Static and replaced in onCreate by the list held in ImagePickerActivity.selectedImages, so
     * the two names point at one list object. createVideo walks this list, so swaps made by the
     * position grid change the order of frames in the video.
     */
    public static ArrayList<Uri> selectedImageUris = new ArrayList<>();
    private ArrayList<Integer> addedFrameIds;
    /**
     * Holds the random view id of every sticker added to canvasLayout; hideStickerItems looks each
     * one up again by this id.
     */
    private ArrayList<Integer> addedStickerIds;
    private LinearLayout allFilter;
    private int audioDuration;
    /**
     * Its max is set to the track length in ms, so its progress is a position in ms; SaveVideoTask
     * divides it by 1000 to get the audio start in seconds.
     */
    private SeekBar audioSeekBar;
    /**
     * Request code passed to the audio picker and matched again in onActivityResult.
     */
    private int audioPickRequestCode;
    SeekBar audioSeekBar2;
    /**
     * Playback position in ms, refreshed once a second by the updater and formatted into
     * durationText.
     */
    private int audioPosition;
    private TextView audioPathText;
    private ImageView backButton;
    private LinearLayout musicBar;
    ArrayList<Uri> imageUris;
    /**
     * Index into imageUris of the image the slideshow shows next; startSlideshow reloads it from
     * GllobalItem.slideIndex before each run.
     */
    private int currentImageIndex;
    private RelativeLayout savedFrameLayout;
    private SegmentedGroup radioGroup;
    ImageView addImageButton;
    /**
     * Loop condition of the slideshow thread. It is cleared from the UI thread on pause and from
     * the worker when the last image has been shown; the worker notices it only after its current
     * sleep.
     */
    private boolean isPlayingSlideshow;
    /**
     * Seconds each image stays on screen, set to 1 to 5 by the radio group and 2 by default. The
     * same value drives the preview sleep and is passed to VideoEncoder, so the preview timing
     * matches the video.
     */
    int slideDurationSeconds;
    private Button addAudioButton;
    private FrameLayout canvasLayout;
    private TextView durationText;
    private LinearLayout musicPlayer;
    /**
     * The slideshow loop keeps running only while this field still refers to its own thread, so
     * assigning a new thread makes the old one leave its loop.
     */
    private volatile Thread slideshowThread;
    /**
     * Starts as an unprepared player; preparePlayer releases it and puts a prepared one in its
     * place.
     */
    private MediaPlayer mediaPlayer;
    private int stickerId;
    private ImageView goBackButton;
    ImageView forwardButton;
    private ImageView playAudioButton;
    private FrameLayout stickerContainerLayout;
    LinearLayout slideImage;
    LinearLayout musicSeekBar;
    private ImageView playButton;
    private ImageView editButton;
    private LinearLayout imagePosition;
    private DynamicGridView positionGrid;
    /**
     * Counts taps on the play button; an odd count means play, an even count means pause. The
     * slideshow thread decrements it when it reaches the last image: after tap 1 (count 1) a
     * finished run drops it to 0, so tap 2 makes it 1 again and restarts instead of pausing.
     */
    int playClickCount;
    /**
     * Offset between the finger and the dragged view's margins, captured on ACTION_DOWN and
     * subtracted on each ACTION_MOVE.
     */
    private int dragX;
    private int dragY;
    private int pendingRadioId;
    private Integer currentStickerResId;
    private StickerView currentSticker;
    private LinearLayout allFrame;
    private FrameLayout touchContainer;
    /**
     * The once-a-second runnable that updateSeekProgress builds and posts to uiHandler.
     */
    private Runnable timeUpdater;
    private GridView themeGrid;
    private GridView filterGrid;
    private ImageView stickerButtonItems1;
    private ImageView stickerButtonItems2;
    private ImageView stickerButtonItems3;
    private ImageView stickerButtonItems4;
    private ImageView stickerButtonItems5;
    /**
     * Rebuilt each time the theme panel opens; selectedThemeIndex is a position in this list.
     */
    private ArrayList<ThemeItem> themeItems;
    ArrayList<Bitmap> bitmaps;
    private int selectedThemeIndex;
    /**
     * Set only by a theme grid click and never cleared, so picking the first item, index 0, also
     * counts as a selection and createVideo overlays that item's resource.
     */
    private boolean themeSelected;
    /**
     * Set only by a filter grid click and never cleared; it also tells createVideo that
     * filterItems has been built.
     */
    private boolean filterSelected;
    private int selectedFilterIndex;
    private ArrayList<ThemeItem> filterItems;
    private ImageView imgPreview;
    /**
     * The activity itself, kept in a final field so createVideo can reach the resources from the
     * worker thread.
     */
    final Context activityContext;
    private DrawableGridAdapter stickerAdapter;
    private InterstitialAd interstitialAd;
    ArrayList<Integer> stickerResIds;
    ArrayList<Integer> smallStickerResIds;
    ArrayList<Integer> candyResIds;
    ArrayList<Integer> anniversaryResIds;
    KProgressHUD loadingDialog;
    ArrayList<Integer> teddyResIds;
    /**
     * Holds the creating dialog and then the done dialog; onVideoSaved dismisses the first and
     * reuses the field for the second.
     */
    ProgressDialog waitDialog;
    /**
     * Passed to every StickerView; when that view reports a selection, the controls of all added
     * stickers are hidden.
     */
    StickerCallbacks.Listener stickerListener = new StickerCallbacks.Listener() {
        @Override
        public void onSelected() {
            VideoMakerActivity_rainbow.this.hideStickerItems();
        }
    };

    /**
     * Field values are set here, before onCreate runs. imageUris takes the picker's list at
     * construction, and activityContext takes this. The preview starts with isPlayingSlideshow
     * true.
     */
    public VideoMakerActivity_rainbow() {
        isPlayingSlideshow = true;
        addedStickerIds = new ArrayList<>();
        addedFrameIds = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        slideDurationSeconds = 2;
        audioPickRequestCode = 1;
        playClickCount = 0;
        imageUris = ImagePickerActivity.selectedImages;
        pendingRadioId = -1;
        activityContext = this;
        bitmaps = new ArrayList();
    }

    /**
     * The window setup has to come before setContentView, and bindViews after it, since it looks
     * views up in that layout. selectedImageUris must hold at least one image, because get(0)
     * fills the preview. The sticker id lists are built before showStickerPicker wraps
     * stickerResIds in the grid adapter.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_maker);
        // The interstitial is always created, but it is configured and loaded only when
        // ConstActivity.showAds is set; the banner loads in either case.
        interstitialAd = new InterstitialAd(this);
        if (ConstActivity.showAds) {
            interstitialAd.setAdUnitId(getString(R.string.admob_inter_id));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            // When the ad finishes loading, the listener shows a progress HUD and displays the
            // interstitial a second later.
            interstitialAd.setAdListener(new InterstitialAdListener());
        }
        ((AdView) findViewById(R.id.adView)).loadAd(new AdRequest.Builder().build());
        selectedImageUris = ImagePickerActivity.selectedImages;
        themeSelected = false;
        filterSelected = false;
        bindViews();
        // The preview starts on the first picked image.
        imgPreview.setImageURI(selectedImageUris.get(0));
        loadStickerIds();
        loadSmallStickerIds();
        loadCandyIds();
        loadAnniversaryIds();
        loadTeddyIds();
        // The sticker grid starts with the first sticker set until a category button swaps it.
        showStickerPicker();
    }

    /**
     * Position in this list is the index that the theme grid stores and createVideo later reads.
     * The first entry pairs a "none" thumbnail with a transparent drawable; each other entry uses
     * one frame drawable for both arguments.
     */
    private ArrayList<ThemeItem> createFrameThemes() {
        ArrayList<ThemeItem> themeItems = new ArrayList();
        themeItems.add(new ThemeItem(R.drawable.none, R.drawable.trans));
        themeItems.add(new ThemeItem(R.drawable.frame_1, R.drawable.frame_1));
        themeItems.add(new ThemeItem(R.drawable.frame_2, R.drawable.frame_2));
        themeItems.add(new ThemeItem(R.drawable.frame_3, R.drawable.frame_3));
        themeItems.add(new ThemeItem(R.drawable.frame_4, R.drawable.frame_4));
        themeItems.add(new ThemeItem(R.drawable.frame_5, R.drawable.frame_5));
        themeItems.add(new ThemeItem(R.drawable.frame_6, R.drawable.frame_6));
        themeItems.add(new ThemeItem(R.drawable.frame_7, R.drawable.frame_7));
        themeItems.add(new ThemeItem(R.drawable.frame_8, R.drawable.frame_8));
        themeItems.add(new ThemeItem(R.drawable.frame_9, R.drawable.frame_9));
        return themeItems;
    }

    /**
     * Same layout as the frame list: a "none" entry first, then 17 effect drawables. The filter
     * grid and createVideo both index into a list built by this method.
     */
    private ArrayList<ThemeItem> createEffectThemes() {
        ArrayList<ThemeItem> themeItems = new ArrayList();
        themeItems.add(new ThemeItem(R.drawable.none, R.drawable.trans));
        themeItems.add(new ThemeItem(R.drawable.e1, R.drawable.e1));
        themeItems.add(new ThemeItem(R.drawable.e2, R.drawable.e2));
        themeItems.add(new ThemeItem(R.drawable.e3, R.drawable.e3));
        themeItems.add(new ThemeItem(R.drawable.e4, R.drawable.e4));
        themeItems.add(new ThemeItem(R.drawable.e5, R.drawable.e5));
        themeItems.add(new ThemeItem(R.drawable.e6, R.drawable.e6));
        themeItems.add(new ThemeItem(R.drawable.e7, R.drawable.e7));
        themeItems.add(new ThemeItem(R.drawable.e8, R.drawable.e8));
        themeItems.add(new ThemeItem(R.drawable.e9, R.drawable.e9));
        themeItems.add(new ThemeItem(R.drawable.e10, R.drawable.e10));
        themeItems.add(new ThemeItem(R.drawable.e11, R.drawable.e11));
        themeItems.add(new ThemeItem(R.drawable.e12, R.drawable.e12));
        themeItems.add(new ThemeItem(R.drawable.e13, R.drawable.e13));
        themeItems.add(new ThemeItem(R.drawable.e14, R.drawable.e14));
        themeItems.add(new ThemeItem(R.drawable.e15, R.drawable.e15));
        themeItems.add(new ThemeItem(R.drawable.e16, R.drawable.e16));
        themeItems.add(new ThemeItem(R.drawable.e17, R.drawable.e17));
        return themeItems;
    }

    /**
     * Runs on every return to this screen, including the return from RingEditActivity, so a cut
     * saved there is picked up here.
     */
    protected void onResume() {
        super.onResume();
        loadRingtone();
        System.gc();
    }

    /**
     * Loads the cut that RingEditActivity left behind, found by its name in
     * RingtoneHolder.savedName. String.valueOf means a null name becomes the text "null" rather
     * than failing.
     */
    private void loadRingtone() {
        String current_ring_name = String.valueOf(RingtoneHolder.savedName);

        // Clearing the name right after reading it keeps a later resume from reloading the same
        // cut.
        RingtoneHolder.savedName = "";

        // The cut is looked up in a fixed folder with an .mp3 suffix; a saved name of song_cut
        // gives /sdcard/media/audio/ringtones/song_cut.mp3.
        String currentAudioMusicPath = "/sdcard/media/audio/ringtones/" + current_ring_name + ".mp3";
        File file = new File(currentAudioMusicPath);
        System.out.println("DD=" + file);
        // When no such file exists, nothing changes, so a resume without a fresh cut leaves the
        // current player as it is.
        if (file.exists()) {
            try {
                System.out.println("DD=" + currentAudioMusicPath);
                // autoPlay is false, so the cut is prepared but not started; the seek bar row is
                // then shown and the play button hidden.
                preparePlayer(Uri.parse(currentAudioMusicPath), false);
                musicSeekBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "try again..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Caches every view of the layout, sets the starting visibility of the panels, and wires the
     * listeners. Most buttons go to this activity's onClick; add image, play audio and next get
     * their own listeners.
     */
    public void bindViews() {
        this.forwardButton = findViewById(R.id.mforward);
        this.addImageButton = findViewById(R.id.addimage);
        this.musicButton = findViewById(R.id.imgMusic);
        this.themeButton = findViewById(R.id.imgTheme);
        this.filterButton = findViewById(R.id.imgFilter);
        this.timeButton = findViewById(R.id.imgTime);
        this.editButton = findViewById(R.id.imgEdit);
        this.playButton = findViewById(R.id.imgPlay);
        this.stickerButton = findViewById(R.id.imgSticker);
        this.goBackButton = findViewById(R.id.goback);
        this.goBackButton.setOnClickListener(this);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.allFrameImage = findViewById(R.id.imgAllFrame);
        this.allFrameColorImage = findViewById(R.id.imgAllFrameColor);
        this.imgPreview = findViewById(R.id.imgPreview);
        this.playAudioButton = findViewById(R.id.imgPlayAudio);
        this.radioGroup = findViewById(R.id.radioGroup);
        this.canvasLayout = findViewById(R.id.fram_layout);
        this.savedFrameLayout = findViewById(R.id.frameSavedLayout);
        this.musicPlayer = findViewById(R.id.llMusicPlayer);
        this.slideImage = findViewById(R.id.llSlideImage);
        this.musicBar = findViewById(R.id.musicbar);
        this.musicSeekBar = findViewById(R.id.music_seek_bar);
        this.addAudioButton = findViewById(R.id.btnAddAudio);
        // A picked song whose cut is left unsaved reaches the save task and Remove before
        // preparePlayer runs, so these two are bound here as well.
        this.audioSeekBar = findViewById(R.id.seekAudio);
        this.audioPathText = findViewById(R.id.audiopathtitle);
        // Starting state: music player and duration panels hidden, music bar shown.
        this.musicPlayer.setVisibility(View.GONE);
        this.slideImage.setVisibility(View.GONE);
        this.musicBar.setVisibility(View.VISIBLE);
        this.musicButton.setOnClickListener(this);
        this.themeButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
        this.timeButton.setOnClickListener(this);
        this.editButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.imgPreview.setOnClickListener(this);
        this.stickerButton.setOnClickListener(this);
        this.addAudioButton.setOnClickListener(this);
        this.canvasLayout.setOnClickListener(this);
        this.radioGroup.setOnCheckedChangeListener(this);
        this.stickerContainerLayout = findViewById(R.id.llSticker);
        this.stickerButtonItems1 = findViewById(R.id.iv_sticker1);
        this.stickerButtonItems1.setOnClickListener(this);
        this.stickerButtonItems2 = findViewById(R.id.iv_sticker2);
        this.stickerButtonItems2.setOnClickListener(this);
        this.stickerButtonItems3 = findViewById(R.id.iv_sticker3);
        this.stickerButtonItems3.setOnClickListener(this);
        this.stickerButtonItems4 = findViewById(R.id.iv_sticker4);
        this.stickerButtonItems4.setOnClickListener(this);
        this.stickerButtonItems5 = findViewById(R.id.iv_sticker5);
        this.stickerButtonItems5.setOnClickListener(this);
        this.allStickers = findViewById(R.id.llAllSticker);
        this.stickerGrid = findViewById(R.id.GVSticker_1);
        this.allFilter = findViewById(R.id.llAllFilter);
        this.filterGrid = findViewById(R.id.GVFilter);
        this.allFrame = findViewById(R.id.llAllFrame);
        this.themeGrid = findViewById(R.id.GVFrame);
        this.imagePosition = findViewById(R.id.lllImagePosition);
        // Leaves the editor: pauses any playing audio, drops the audio path and finishes this
        // activity.
        this.addImageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                }
                currentAudioPath = null;
                finish();
            }
        });
        // Toggles audio and slideshow together. Pausing clears isPlayingSlideshow, so the
        // slideshow thread stops after its current sleep.
        this.playAudioButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    isPlayingSlideshow = false;
                    playAudioButton.setImageResource(R.drawable.ic_movie_play);
                    // The seek bar is moved to the current position before pausing, so it shows
                    // where playback stopped.
                    audioSeekBar.setProgress(mediaPlayer.getCurrentPosition());
                    mediaPlayer.pause();
                    return;
                }
                isPlayingSlideshow = true;
                startSlideshow();
                // The slideshow thread is started before the audio; both start from their saved
                // positions.
                mediaPlayer.start();
                playAudioButton.setImageResource(R.drawable.ic_movie_pause);
                // This has to follow start(), because updateSeekProgress schedules its next tick
                // only while the player reports that it is playing.
                updateSeekProgress();
            }
        });
        // Pauses audio and then starts SaveVideoTask with no arguments; the task reads everything
        // it needs from the activity's fields.
        this.forwardButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                }
                new VideoMakerActivity_rainbow.SaveVideoTask().execute();
            }
        });

    }

    private ImageView musicButton;
    private ImageView themeButton;
    private ImageView filterButton;
    private ImageView timeButton;
    private LinearLayout allStickers;
    private GridView stickerGrid;
    private ImageView stickerButton;

    /**
     * Builds a new adapter over selectedImageUris each time the edit panel opens, so the grid
     * shows the current order.
     */
    public void setupPositionGrid() {
        this.positionGrid = findViewById(R.id.DGVPosition);

        this.positionGrid.setAdapter(new ImageGridAdapter(this, selectedImageUris, 2));

        System.out.println("DD-" + selectedImageUris);
        System.out.println("DD-" + selectedImageUris.size());
        this.positionGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            public void onDragStarted(int position) {
                Log.e("position", "drag started at position " + position);
            }

            // Positions are swapped, not moved: with [A, B, C], a change from 0 to 2 gives [C, B,
            // A]. Edit mode is stopped as soon as any change is reported.
            public void onDragPositionsChanged(int oldPosition, int newPosition) {
                Log.d("drag position", String.format("drag item position changed from %d to %d", oldPosition, newPosition));
                if (positionGrid.isEditMode()) {
                    positionGrid.stopEditMode();
                }
                // Swapping in the shared list changes the order that createVideo writes frames in.
                Collections.swap(selectedImageUris, oldPosition, newPosition);
            }
        });

        // A long press puts the grid into edit mode at the pressed item, which lets it be dragged;
        // returning true consumes the press.
        this.positionGrid.setOnItemLongClickListener(new OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                positionGrid.startEditMode(position);
                return true;
            }
        });
    }

    /**
     * Shows the music panel and hides or shows the music bar to match whether audio is attached.
     */
    public void showMusicPlayer() {
        this.musicPlayer.setVisibility(View.VISIBLE);
        updateMusicBar();
    }

    public void showSlideImage() {
        this.slideImage.setVisibility(View.VISIBLE);
    }

    /**
     * The filter grid and its list are rebuilt each time the panel opens.
     */
    public void showFilters() {
        this.allFilter.setVisibility(View.VISIBLE);
        setupFilterGrid();
    }

    /**
     * Replaces filterItems with a new list of the same content, so an index stored earlier still
     * names the same effect.
     */
    private void setupFilterGrid() {
        this.filterItems = createEffectThemes();
        ThemeGridAdapter filterGridAdapter = new ThemeGridAdapter(this, this.filterItems);
        this.filterGrid.setAdapter(filterGridAdapter);
        this.filterGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position indexes filterItems, the list handed to the adapter. createVideo reads
            // selectedFilterIndex from that same list, so the order in createEffectThemes fixes
            // what each index means.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the chosen effect over the preview straight away.
                allFrameColorImage.setImageResource(VideoMakerActivity_rainbow.this.filterItems.get(position).getResId());
                VideoMakerActivity_rainbow.this.selectedFilterIndex = position;
                VideoMakerActivity_rainbow.this.filterSelected = true;
                VideoMakerActivity_rainbow.this.allFilter.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The bar is shown only while currentAudioPath holds a path.
     */
    public void updateMusicBar() {
        if (currentAudioPath != null) {
            this.musicBar.setVisibility(View.VISIBLE);
        } else {
            this.musicBar.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the view id. Most toolbar buttons show one panel, hide the others and hide
     * sticker controls; ids that match no case are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // Opens the image picker as a new activity on top of this one; this screen is not
                // finished.
                Intent intent = new Intent(this, ImagePickerActivity.class);
                startActivity(intent);
                break;
            // One button with two roles: with audio attached it removes it, otherwise it opens the
            // audio picker. Its label switches between "Add Audio" and "Remove" to match.
            case R.id.btnAddAudio:
                if (currentAudioPath != null) {
                    try {
                        if (this.mediaPlayer.isPlaying()) {
                            this.isPlayingSlideshow = false;
                            this.playAudioButton.setImageResource(R.drawable.ic_movie_play);
                            this.audioSeekBar.setProgress(this.mediaPlayer.getCurrentPosition());
                            this.mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                    }
                    // After release the old player stays in mediaPlayer until preparePlayer
                    // replaces it, so later calls on it sit inside try blocks that swallow errors.
                    currentAudioPath = null;
                    try {
                        this.mediaPlayer.release();
                    } catch (Exception e2) {
                    }
                    // Shows the bar without its seek row and brings the play button back, ready
                    // for a new pick.
                    this.musicBar.setVisibility(View.VISIBLE);
                    this.musicSeekBar.setVisibility(View.INVISIBLE);
                    this.playButton.setVisibility(View.VISIBLE);
                    this.addAudioButton.setText("Add Audio");
                    this.audioPathText.setText("");
                    return;
                } else if (VERSION.SDK_INT >= VERSION_CODES.M) {
                    if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                        pickAudio();
                        return;
                    } else {
                        requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                        return;
                    }
                } else {
                    pickAudio();
                    return;
                }
            // A tap on the canvas outside any sticker hides sticker and frame controls.
            case R.id.fram_layout:
                hideStickerItems();
                hideFrameItems();
                break;
            case R.id.goback:
                this.imagePosition.setVisibility(View.GONE);
                return;
            // Opens the reorder panel and rebuilds its grid over the current order.
            case R.id.imgEdit:
                this.imagePosition.setVisibility(View.VISIBLE);
                this.allFrame.setVisibility(View.GONE);
                this.musicPlayer.setVisibility(View.GONE);
                this.slideImage.setVisibility(View.GONE);
                this.allFilter.setVisibility(View.GONE);
                this.allStickers.setVisibility(View.GONE);
                setupPositionGrid();
                hideStickerItems();
                break;
            case R.id.imgFilter:
                showFilters();
                this.imagePosition.setVisibility(View.GONE);
                hideStickerItems();
                break;
            // The index reset here does not change where playback resumes, because startSlideshow
            // reloads currentImageIndex from GllobalItem.slideIndex.
            case R.id.imgMusic:
                this.musicButton.setVisibility(View.VISIBLE);
                this.allFrame.setVisibility(View.GONE);
                this.imagePosition.setVisibility(View.GONE);
                this.slideImage.setVisibility(View.GONE);
                this.allFilter.setVisibility(View.GONE);
                this.allStickers.setVisibility(View.GONE);
                this.currentImageIndex = 0;
                showMusicPlayer();
                hideStickerItems();
                break;
            // The tap count's parity picks play or pause. Pause only clears the flag; the
            // slideshow thread ends after its current sleep.
            case R.id.imgPlay:
                this.allFrame.setVisibility(View.GONE);
                this.musicPlayer.setVisibility(View.GONE);
                this.slideImage.setVisibility(View.GONE);
                this.allFilter.setVisibility(View.GONE);
                this.allStickers.setVisibility(View.GONE);
                this.imagePosition.setVisibility(View.GONE);
                this.playClickCount++;
                if (this.playClickCount % 2 == 0) {
                    this.isPlayingSlideshow = false;
                    this.playButton.setImageResource(R.drawable.ic_movie_play);
                } else {
                    this.isPlayingSlideshow = true;
                    startSlideshow();
                    this.playButton.setImageResource(R.drawable.ic_movie_pause);
                }
                hideStickerItems();
                break;
            case R.id.imgSticker:
                this.allStickers.setVisibility(View.VISIBLE);
                this.allFrame.setVisibility(View.GONE);
                this.musicPlayer.setVisibility(View.GONE);
                this.slideImage.setVisibility(View.GONE);
                this.allFilter.setVisibility(View.GONE);
                this.imagePosition.setVisibility(View.GONE);
                hideStickerItems();
                break;
            // The frame list and adapter are rebuilt on every open, so themeItems always matches
            // what the grid shows.
            case R.id.imgTheme:
                this.allFrame.setVisibility(View.VISIBLE);
                this.musicPlayer.setVisibility(View.GONE);
                this.slideImage.setVisibility(View.GONE);
                this.allFilter.setVisibility(View.GONE);
                this.allStickers.setVisibility(View.GONE);
                this.imagePosition.setVisibility(View.GONE);
                this.themeItems = createFrameThemes();
                ThemeGridAdapter themeGridAdapter = new ThemeGridAdapter(this, this.themeItems);
                this.themeGrid.setAdapter(themeGridAdapter);
                // position indexes themeItems, the list just handed to the adapter. createVideo
                // later reads the same index from it, so the order in createFrameThemes fixes what
                // each index means.
                this.themeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        VideoMakerActivity_rainbow.this.allFrameImage.setImageResource(VideoMakerActivity_rainbow.this.themeItems.get(position).getResId());
                        VideoMakerActivity_rainbow.this.selectedThemeIndex = position;
                        VideoMakerActivity_rainbow.this.themeSelected = true;
                        VideoMakerActivity_rainbow.this.allFrame.setVisibility(View.GONE);
                    }
                });
                hideStickerItems();
                break;
            // Shows the radio group that sets slideDurationSeconds.
            case R.id.imgTime:
                showSlideImage();
                hideStickerItems();
                this.allFrame.setVisibility(View.GONE);
                this.musicPlayer.setVisibility(View.GONE);
                this.allFilter.setVisibility(View.GONE);
                this.allStickers.setVisibility(View.GONE);
                this.imagePosition.setVisibility(View.GONE);
                break;
            // Each category button swaps both the sticker grid's adapter and its click listener,
            // so a click adds a sticker from the set that is showing.
            case R.id.iv_sticker1:
                showStickerPicker();
                break;
            case R.id.iv_sticker2:
                showSmallStickerPicker();
                break;
            case R.id.iv_sticker3:
                showCandyPicker();
                break;
            case R.id.iv_sticker4:
                showAnniversaryPicker();
                break;
            case R.id.iv_sticker5:
                showTeddyPicker();
                break;
        }
    }

    /**
     * Opens the system picker over external audio. Its result comes back to onActivityResult under
     * audioPickRequestCode; any playing audio is paused once the picker has been launched.
     */
    public void pickAudio() {
        startActivityForResult(new Intent("android.intent.action.PICK", Media.EXTERNAL_CONTENT_URI), audioPickRequestCode);
        try {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.playAudioButton.setImageResource(R.drawable.ic_movie_play);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The seek bars, title and duration views are looked up here; audioSeekBar and audioPathText
     * also in bindViews. audioSeekBar2 and durationText therefore stay null until a call gets past
     * MediaPlayer.create. Setting the seek bar max to the duration in ms fixes the unit of every
     * progress value read later.
     */
    public void preparePlayer(Uri uri, boolean autoPlay) {
        try {
            // The player that this one replaces is released first.
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
            }
            // create returns a player that is already prepared, or null when the file cannot be
            // opened; a null makes the getDuration call below throw, which lands in the catch.
            this.mediaPlayer = MediaPlayer.create(this, uri);
            this.audioSeekBar = findViewById(R.id.seekAudio);
            this.audioSeekBar2 = findViewById(R.id.seekAudio2);
            this.audioPathText = findViewById(R.id.audiopathtitle);
            this.durationText = findViewById(R.id.txtDuration);
            // The bar's max and audioDuration both hold the track length in ms.
            this.audioSeekBar.setMax(this.mediaPlayer.getDuration());
            this.audioDuration = this.mediaPlayer.getDuration();
            this.audioPosition = this.mediaPlayer.getCurrentPosition();
            // With a track loaded, the add-audio button now removes it.
            this.addAudioButton.setText("Remove");
            // loadRingtone passes false, so that path leaves the track stopped at position 0.
            if (autoPlay) {
                this.mediaPlayer.start();
                updateSeekProgress();
                this.addAudioButton.setText("Add Audio");
                this.audioPathText.setText("");
            }
            // Each touch on the seek bar goes through onSeekBarTouch, which decides whether the
            // bar may move.
            this.audioSeekBar.setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View view, MotionEvent event) {
                    return onSeekBarTouch(view);
                }
            });
            // The title is the last path segment: a URI string of
            // /sdcard/media/audio/ringtones/song_cut.mp3 gives song_cut.mp3.
            this.audioPathText.setText(new File(uri.toString()).getName());
            this.musicBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            this.mediaPlayer.release();
            Toast.makeText(getApplicationContext(), "Music load failed...Try Agian !!", Toast.LENGTH_SHORT).show();
            currentAudioPath = null;
            this.audioPathText.setText("");
            this.mediaPlayer.stop();
        }
    }

    /**
     * The listener runs before the SeekBar handles the event. While playing, the player seeks to
     * the progress as it stood before this event, and false lets the bar move its thumb. While
     * paused, true consumes the touch, so the thumb and the start point SaveVideoTask reads stay
     * where playback stopped.
     */
    private boolean onSeekBarTouch(View view) {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.seekTo(((SeekBar) view).getProgress());
            return false;
        }
        return true;
    }

    /**
     * Sets the bar to the current position. While playing, it posts a runnable that calls this
     * method again after a second, forming a one-second loop. Once the player stops, the method
     * pauses it and posts nothing, which ends the loop.
     */
    public void updateSeekProgress() {
        try {
            this.audioSeekBar.setProgress(this.mediaPlayer.getCurrentPosition());
        } catch (Exception e) {
        }
        try {
            if (this.mediaPlayer.isPlaying()) {
                // Re-runs itself every second while the audio plays and shows the position as mm:ss
                this.timeUpdater = new Runnable() {
                    public void run() {

                        VideoMakerActivity_rainbow.this.updateSeekProgress();
                        try {
                            VideoMakerActivity_rainbow.this.audioPosition = VideoMakerActivity_rainbow.this.mediaPlayer.getCurrentPosition();
                            // seconds is the seconds part of the position. For example, 134,000 ms
                            // gives 134 - 2 * 60 = 14, shown as "02:14". 65,000 ms gives 5, which
                            // the 0%d:0%d branch shows as "01:05".
                            long seconds = TimeUnit.MILLISECONDS.toSeconds(VideoMakerActivity_rainbow.this.audioPosition) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(VideoMakerActivity_rainbow.this.audioPosition));
                            if (seconds < 10L) {
                                VideoMakerActivity_rainbow.this.durationText.setText(format("0%d:0%d", TimeUnit.MILLISECONDS.toMinutes(VideoMakerActivity_rainbow.this.audioPosition), seconds));
                                return;
                            }
                            VideoMakerActivity_rainbow.this.durationText.setText(format("0%d:%d", TimeUnit.MILLISECONDS.toMinutes(VideoMakerActivity_rainbow.this.audioPosition), seconds));
                        } catch (Exception e) {
                        }
                    }
                };
                // uiHandler belongs to the looper of the thread that built the activity, so each
                // tick runs there and may touch views.
                uiHandler.postDelayed(timeUpdater, 1000);
                return;
            }
            // Reached only when the player is not playing, so this pause ends the loop without
            // changing playback.
            this.mediaPlayer.pause();
        } catch (Exception e2) {
        }
    }

    /**
     * Created with the activity, so it posts to the looper of the thread that constructed the
     * activity.
     */
    private final Handler uiHandler = new Handler();

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results skip all handling here and go straight to super.
        if (resultCode == RESULT_OK) {
            // Code 13 replaces the shared image list with the "image_uris" extra, which may be
            // null. imageUris keeps the list it already held.
            if (requestCode == 13) {
                selectedImageUris = data.getParcelableArrayListExtra("image_uris");
                if (selectedImageUris != null) {
                    System.out.println("DD-" + selectedImageUris);
                }
            } else if (requestCode == audioPickRequestCode) {
                try {
                    // Playback is paused both before and after RingEditActivity is launched.
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                        this.playAudioButton.setImageResource(R.drawable.ic_movie_play);
                    }
                } catch (Exception e) {
                }
                Log.d("Switch Audio Case", "Start");
                currentAudioPath = getRealPathFromUri(data.getData());
                Log.d("File Audio--" + currentAudioPath, "Select File" + currentAudioPath);
                Log.d("Activity Audio select", "Start");
                Intent intent = new Intent(VideoMakerActivity_rainbow.this, RingEditActivity.class);
                startActivity(intent);
                try {
                    if (this.mediaPlayer.isPlaying()) {
                        this.mediaPlayer.pause();
                        this.playAudioButton.setImageResource(R.drawable.ic_movie_play);
                    }
                } catch (Exception e2) {
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the five radio buttons to 1 to 5 seconds per image; any other id leaves the duration
     * unchanged.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.button1:
                this.slideDurationSeconds = 1;
                return;
            case R.id.button2:
                this.slideDurationSeconds = 2;
                return;
            case R.id.button3:
                this.slideDurationSeconds = 3;
                return;
            case R.id.button4:
                this.slideDurationSeconds = 4;
                return;
            case R.id.button5:
                this.slideDurationSeconds = 5;
                return;
            default:
                return;
        }
    }

    /**
     * Looks up the file path of a media-store URI through its "_data" column. loadInBackground is
     * called directly, so the query runs on the calling thread, here the UI thread. The first row
     * is used, so the URI has to match a row.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String[] projection = {"_data"};
        Cursor cursor = new CursorLoader(getApplicationContext(), contentUri, projection, null, null, null).loadInBackground();
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        String path = cursor.getString(columnIndex);
        cursor.close();
        return path;
    }

    /**
     * Playback resumes from GllobalItem.slideIndex, the index last shown. It steps through the
     * images on a background thread and posts each change to the UI thread. With 3 images at 2 s
     * each, images 0, 1 and 2 appear at 0, 2 and 4 s; the loop ends at 6 s and slideIndex resets
     * to 0. Setting isPlayingSlideshow to false ends the loop only after the current sleep, so a
     * pause can take up to one slide duration to apply. A new start interrupts the previous
     * thread, which then ends, so only one thread steps the index.
     */
    public void startSlideshow() {
        Log.i("TIMER", "START");
        // The old thread is kept so it can be interrupted after its replacement is in the field;
        // woken from its sleep, it then fails the identity check and leaves its loop.
        Thread previousThread = this.slideshowThread;
        this.currentImageIndex = GllobalItem.slideIndex;
        this.slideshowThread = new Thread() {
            public void run() {
                // Both conditions are read again after every sleep: a cleared flag or a newer
                // thread ends this loop.
                while (VideoMakerActivity_rainbow.this.isPlayingSlideshow && VideoMakerActivity_rainbow.this.slideshowThread == this) {
                    // The image change is posted to the UI thread, so it reads currentImageIndex
                    // when it runs, not when it was posted.
                    VideoMakerActivity_rainbow.this.runOnUiThread(new Runnable() {
                        public void run() {
                            Log.v("Image Set", "Start");
                            VideoMakerActivity_rainbow.this.imgPreview.setImageURI(VideoMakerActivity_rainbow.this.imageUris.get(VideoMakerActivity_rainbow.this.currentImageIndex));
                            // Saving the shown index lets the next start resume from this image.
                            GllobalItem.slideIndex = VideoMakerActivity_rainbow.this.currentImageIndex;
                            // On the last image, the play icon is reset and the tap count is
                            // lowered, so the next tap on play starts playback again.
                            if (VideoMakerActivity_rainbow.this.currentImageIndex + 1 == ImagePickerActivity.selectedImages.size()) {

                                Log.e("in run imageset", "in run imageset");
                                VideoMakerActivity_rainbow.this.playButton.setImageResource(R.drawable.ic_movie_play);
                                VideoMakerActivity_rainbow.this.playClickCount--;
                                return;
                            }
                        }
                    });
                    try {
                        Log.w("In TRY METHOD", "TRY");
                        // slideDurationSeconds becomes ms here: 2 gives a 2000 ms sleep.
                        Thread.sleep(VideoMakerActivity_rainbow.this.slideDurationSeconds * 1000);
                        VideoMakerActivity_rainbow.this.currentImageIndex++;

                        // After the last image, the loop flag is cleared and the resume index
                        // reset, so the next start begins at image 0.
                        if (VideoMakerActivity_rainbow.this.currentImageIndex == ImagePickerActivity.selectedImages.size()) {
                            VideoMakerActivity_rainbow.this.isPlayingSlideshow = false;
                            GllobalItem.slideIndex = 0;
                        }
                        Log.d("Image Change", "value" + VideoMakerActivity_rainbow.this.currentImageIndex);
                    } catch (InterruptedException e) {
                        Log.w("In CATCH METHOD", "CATCH");
                        e.printStackTrace();
                    }
                }
            }
        };
        if (previousThread != null) {
            previousThread.interrupt();
        }
        this.slideshowThread.start();
    }

    /**
     * Only onAdLoaded acts; the other callbacks are empty.
     */
    class InterstitialAdListener extends AdListener {
        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
        }

        /**
         * Once the interstitial has loaded, a non-cancellable spinner covers the screen for a
         * second before the ad appears.
         */
        @Override
        public void onAdLoaded() {
            // Builds loadingDialog, then runs ShowAdRunnable one second later on the looper of the
            // thread that called onAdLoaded(). ShowAdRunnable uses whatever loadingDialog holds at
            // the time it runs.
            loadingDialog = KProgressHUD.create(VideoMakerActivity_rainbow.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("Showing Ad").setCancellable(false);
            loadingDialog.show();
            new Handler().postDelayed(new ShowAdRunnable(), 1000);
        }

        @Override
        public void onAdLeftApplication() {
        }

        @Override
        public void onAdOpened() {
        }

        /**
         * Closes the spinner and shows the loaded interstitial, in that order, so the spinner is
         * gone before the ad opens.
         */
        class ShowAdRunnable implements Runnable {
            @Override
            public void run() {
                loadingDialog.dismiss();
                interstitialAd.show();
            }
        }
    }

    private ImageView allFrameImage;
    private ImageView allFrameColorImage;

    /**
     * Drags the touched view vertically inside a FrameLayout by changing its top margin. On
     * ACTION_DOWN with a top margin of 100 and the finger at raw Y 400, dragY becomes 300; a move
     * to 450 sets the top margin to 150, so the view stays under the finger. The left margin is
     * never changed, and true keeps every event of the gesture coming to this listener.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                dragX = X - lParams.leftMargin;
                dragY = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                layoutParams.topMargin = Y - dragY;
                layoutParams.bottomMargin = -50;
                view.setLayoutParams(layoutParams);
                break;
        }
        this.touchContainer.invalidate();
        return true;
    }

    /**
     * Returns a new bitmap with the size and config of the first argument: the first bitmap is
     * drawn, then the second over it, both at the origin with no scaling. Transparent parts of the
     * second let the first show through; anything of the second beyond the first's size is
     * clipped. Neither input is changed.
     */
    private Bitmap overlayBitmaps(Bitmap imageBitmap, Bitmap overlayBitmap) {
        Bitmap bmOverlay = Bitmap.createBitmap(imageBitmap.getWidth(), imageBitmap.getHeight(), imageBitmap.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(imageBitmap, new Matrix(), null);
        canvas.drawBitmap(overlayBitmap, new Matrix(), null);
        return bmOverlay;
    }

    public int stickerX = 0;
    public int stickerY = 0;

    /**
     * super runs first and finishes the screen; the audio path is then dropped and playback
     * paused.
     */
    public void onBackPressed() {
        super.onBackPressed();
        currentAudioPath = null;
        try {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
                this.playAudioButton.setImageResource(R.drawable.ic_movie_play);
            }
        } catch (Exception e) {
        }
    }

    /** Back and save only pause the player; it is released with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
    }

    /**
     * Position in this list is the grid position of the sticker in the first set, 50 in all.
     */
    private void loadStickerIds() {
        this.stickerResIds = new ArrayList();
        this.stickerResIds.add(Integer.valueOf(R.drawable.s1));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s2));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s3));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s4));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s5));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s6));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s7));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s8));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s9));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s10));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s11));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s12));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s13));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s14));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s15));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s16));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s17));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s18));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s19));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s20));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s21));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s22));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s23));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s24));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s25));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s26));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s27));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s28));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s29));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s30));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s31));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s32));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s33));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s34));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s35));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s36));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s37));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s38));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s39));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s40));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s41));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s42));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s43));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s44));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s45));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s46));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s47));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s48));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s49));
        this.stickerResIds.add(Integer.valueOf(R.drawable.s50));
    }

    /**
     * Second sticker set, 40 entries, in grid order.
     */
    private void loadSmallStickerIds() {
        this.smallStickerResIds = new ArrayList();
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss1));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss2));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss3));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss4));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss5));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss6));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss7));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss8));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss9));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss10));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss11));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss12));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss13));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss14));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss15));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss16));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss17));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss18));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss19));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss20));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss21));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss22));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss23));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss24));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss25));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss26));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss27));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss28));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss29));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss30));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss31));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss32));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss33));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss34));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss35));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss36));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss37));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss38));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss39));
        this.smallStickerResIds.add(Integer.valueOf(R.drawable.ss40));
    }

    /**
     * Candy set, 20 entries, in grid order.
     */
    private void loadCandyIds() {
        this.candyResIds = new ArrayList();
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_01));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_02));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_03));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_04));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_05));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_06));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_07));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_08));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_09));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_10));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_11));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_12));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_13));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_14));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_15));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_16));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_17));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_18));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_19));
        this.candyResIds.add(Integer.valueOf(R.drawable.candy_20));
    }

    /**
     * Anniversary set, 42 entries, in grid order.
     */
    private void loadAnniversaryIds() {
        this.anniversaryResIds = new ArrayList();
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy1));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy2));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy3));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy4));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy5));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy6));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy7));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy8));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy9));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy10));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy11));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy12));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy13));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy14));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy15));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy16));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy17));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy18));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy19));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy20));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy21));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy22));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy23));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy24));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy25));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy26));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy27));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy28));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy29));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy30));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy31));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy32));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy33));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy34));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy35));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy36));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy37));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy38));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy40));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy41));
        this.anniversaryResIds.add(Integer.valueOf(R.drawable.s_anniversy42));
    }

    /**
     * Teddy set, 20 entries, in grid order.
     */
    private void loadTeddyIds() {
        this.teddyResIds = new ArrayList();
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_1));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_2));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_3));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_4));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_5));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_6));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_7));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_8));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_9));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_10));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_11));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_12));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_13));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_14));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_15));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_16));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_17));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_18));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_19));
        this.teddyResIds.add(Integer.valueOf(R.drawable.teddy_20));
    }

    /**
     * Puts the teddy set into the sticker grid. A click adds a new StickerView with the clicked
     * drawable, gives it a random positive id recorded in addedStickerIds, attaches it to
     * canvasLayout and closes the panel.
     */
    private void showTeddyPicker() {
        this.stickerAdapter = new DrawableGridAdapter(this, this.teddyResIds);
        this.stickerGrid.setAdapter(this.stickerAdapter);
        this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VideoMakerActivity_rainbow.this.currentSticker = new StickerView(VideoMakerActivity_rainbow.this, VideoMakerActivity_rainbow.this.stickerListener);
                VideoMakerActivity_rainbow.this.currentStickerResId = VideoMakerActivity_rainbow.this.teddyResIds.get(position);
                VideoMakerActivity_rainbow.this.currentSticker.setImageResource(VideoMakerActivity_rainbow.this.currentStickerResId.intValue());
                Random rand = new Random();
                VideoMakerActivity_rainbow.this.stickerId = rand.nextInt();
                // Negative random ids are turned positive before being used as view ids
                if (VideoMakerActivity_rainbow.this.stickerId < 0) {
                    // x - 2x equals -x, so -7 becomes 7. Integer.MIN_VALUE stays negative, because
                    // doubling it overflows to 0.
                    VideoMakerActivity_rainbow.this.stickerId = VideoMakerActivity_rainbow.this.stickerId - VideoMakerActivity_rainbow.this.stickerId * 2;
                }
                VideoMakerActivity_rainbow.this.currentSticker.setId(VideoMakerActivity_rainbow.this.stickerId);
                VideoMakerActivity_rainbow.this.addedStickerIds.add(Integer.valueOf(VideoMakerActivity_rainbow.this.stickerId));
                VideoMakerActivity_rainbow.this.currentSticker.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        VideoMakerActivity_rainbow.this.currentSticker.setControlItemsHidden(false);
                    }
                });
                // Runs before addView, so the new sticker cannot be found in canvasLayout yet and
                // keeps its controls while the older stickers lose theirs.
                VideoMakerActivity_rainbow.this.hideStickerItems();
                VideoMakerActivity_rainbow.this.canvasLayout.addView(VideoMakerActivity_rainbow.this.currentSticker);
                VideoMakerActivity_rainbow.this.allStickers.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as the teddy picker, over the anniversary set.
     */
    private void showAnniversaryPicker() {
        this.stickerAdapter = new DrawableGridAdapter(this, this.anniversaryResIds);
        this.stickerGrid.setAdapter(this.stickerAdapter);
        this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VideoMakerActivity_rainbow.this.currentSticker = new StickerView(VideoMakerActivity_rainbow.this, VideoMakerActivity_rainbow.this.stickerListener);
                VideoMakerActivity_rainbow.this.currentStickerResId = VideoMakerActivity_rainbow.this.anniversaryResIds.get(position);
                VideoMakerActivity_rainbow.this.currentSticker.setImageResource(VideoMakerActivity_rainbow.this.currentStickerResId.intValue());
                Random rand = new Random();
                VideoMakerActivity_rainbow.this.stickerId = rand.nextInt();
                if (VideoMakerActivity_rainbow.this.stickerId < 0) {
                    VideoMakerActivity_rainbow.this.stickerId = VideoMakerActivity_rainbow.this.stickerId - VideoMakerActivity_rainbow.this.stickerId * 2;
                }
                VideoMakerActivity_rainbow.this.currentSticker.setId(VideoMakerActivity_rainbow.this.stickerId);
                VideoMakerActivity_rainbow.this.addedStickerIds.add(Integer.valueOf(VideoMakerActivity_rainbow.this.stickerId));
                VideoMakerActivity_rainbow.this.currentSticker.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        VideoMakerActivity_rainbow.this.currentSticker.setControlItemsHidden(false);
                    }
                });
                VideoMakerActivity_rainbow.this.hideStickerItems();
                VideoMakerActivity_rainbow.this.canvasLayout.addView(VideoMakerActivity_rainbow.this.currentSticker);
                VideoMakerActivity_rainbow.this.allStickers.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as the teddy picker, over the candy set.
     */
    private void showCandyPicker() {
        this.stickerAdapter = new DrawableGridAdapter(this, this.candyResIds);
        this.stickerGrid.setAdapter(this.stickerAdapter);
        this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VideoMakerActivity_rainbow.this.currentSticker = new StickerView(VideoMakerActivity_rainbow.this, VideoMakerActivity_rainbow.this.stickerListener);
                VideoMakerActivity_rainbow.this.currentStickerResId = VideoMakerActivity_rainbow.this.candyResIds.get(position);
                VideoMakerActivity_rainbow.this.currentSticker.setImageResource(VideoMakerActivity_rainbow.this.currentStickerResId.intValue());
                Random rand = new Random();
                VideoMakerActivity_rainbow.this.stickerId = rand.nextInt();
                if (VideoMakerActivity_rainbow.this.stickerId < 0) {
                    VideoMakerActivity_rainbow.this.stickerId = VideoMakerActivity_rainbow.this.stickerId - VideoMakerActivity_rainbow.this.stickerId * 2;
                }
                VideoMakerActivity_rainbow.this.currentSticker.setId(VideoMakerActivity_rainbow.this.stickerId);
                VideoMakerActivity_rainbow.this.addedStickerIds.add(Integer.valueOf(VideoMakerActivity_rainbow.this.stickerId));
                VideoMakerActivity_rainbow.this.currentSticker.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        VideoMakerActivity_rainbow.this.currentSticker.setControlItemsHidden(false);
                    }
                });
                VideoMakerActivity_rainbow.this.hideStickerItems();
                VideoMakerActivity_rainbow.this.canvasLayout.addView(VideoMakerActivity_rainbow.this.currentSticker);
                VideoMakerActivity_rainbow.this.allStickers.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as the teddy picker, over the second sticker set.
     */
    private void showSmallStickerPicker() {
        this.stickerAdapter = new DrawableGridAdapter(this, this.smallStickerResIds);
        this.stickerGrid.setAdapter(this.stickerAdapter);
        this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VideoMakerActivity_rainbow.this.currentSticker = new StickerView(VideoMakerActivity_rainbow.this, VideoMakerActivity_rainbow.this.stickerListener);
                VideoMakerActivity_rainbow.this.currentStickerResId = VideoMakerActivity_rainbow.this.smallStickerResIds.get(position);
                VideoMakerActivity_rainbow.this.currentSticker.setImageResource(VideoMakerActivity_rainbow.this.currentStickerResId.intValue());
                Random rand = new Random();
                VideoMakerActivity_rainbow.this.stickerId = rand.nextInt();
                if (VideoMakerActivity_rainbow.this.stickerId < 0) {
                    VideoMakerActivity_rainbow.this.stickerId = VideoMakerActivity_rainbow.this.stickerId - VideoMakerActivity_rainbow.this.stickerId * 2;
                }
                VideoMakerActivity_rainbow.this.currentSticker.setId(VideoMakerActivity_rainbow.this.stickerId);
                VideoMakerActivity_rainbow.this.addedStickerIds.add(Integer.valueOf(VideoMakerActivity_rainbow.this.stickerId));
                VideoMakerActivity_rainbow.this.currentSticker.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        VideoMakerActivity_rainbow.this.currentSticker.setControlItemsHidden(false);
                    }
                });
                VideoMakerActivity_rainbow.this.hideStickerItems();
                VideoMakerActivity_rainbow.this.canvasLayout.addView(VideoMakerActivity_rainbow.this.currentSticker);
                VideoMakerActivity_rainbow.this.allStickers.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same steps as the teddy picker, over the first sticker set; onCreate uses this one to fill
     * the grid at start.
     */
    private void showStickerPicker() {
        this.stickerAdapter = new DrawableGridAdapter(this, this.stickerResIds);
        this.stickerGrid.setAdapter(this.stickerAdapter);
        this.stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VideoMakerActivity_rainbow.this.currentSticker = new StickerView(VideoMakerActivity_rainbow.this, VideoMakerActivity_rainbow.this.stickerListener);
                VideoMakerActivity_rainbow.this.currentStickerResId = VideoMakerActivity_rainbow.this.stickerResIds.get(position);
                VideoMakerActivity_rainbow.this.currentSticker.setImageResource(VideoMakerActivity_rainbow.this.currentStickerResId.intValue());
                Random rand = new Random();
                VideoMakerActivity_rainbow.this.stickerId = rand.nextInt();
                if (VideoMakerActivity_rainbow.this.stickerId < 0) {
                    VideoMakerActivity_rainbow.this.stickerId = VideoMakerActivity_rainbow.this.stickerId - VideoMakerActivity_rainbow.this.stickerId * 2;
                }
                VideoMakerActivity_rainbow.this.currentSticker.setId(VideoMakerActivity_rainbow.this.stickerId);
                VideoMakerActivity_rainbow.this.addedStickerIds.add(Integer.valueOf(VideoMakerActivity_rainbow.this.stickerId));
                VideoMakerActivity_rainbow.this.currentSticker.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        VideoMakerActivity_rainbow.this.currentSticker.setControlItemsHidden(false);
                    }
                });
                VideoMakerActivity_rainbow.this.hideStickerItems();
                VideoMakerActivity_rainbow.this.canvasLayout.addView(VideoMakerActivity_rainbow.this.currentSticker);
                VideoMakerActivity_rainbow.this.allStickers.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same walk as hideStickerItems, over addedFrameIds.
     */
    private void hideFrameItems() {
        for (int i = 0; i < this.addedFrameIds.size(); i++) {
            View view = this.canvasLayout.findViewById(this.addedFrameIds.get(i));
            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }
            if (view instanceof ImageView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up each recorded sticker id in canvasLayout. An id with no view there gives null,
     * which neither instanceof test matches, so it is skipped. A StickerView gets its controls
     * hidden, and any view that is an ImageView is set to GONE.
     */
    private void hideStickerItems() {
        for (int i = 0; i < this.addedStickerIds.size(); i++) {
            View view = this.canvasLayout.findViewById(this.addedStickerIds.get(i));
            if (view instanceof StickerView) {
                ((StickerView) view).setControlItemsHidden(true);
            }
            if (view instanceof ImageView) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onPreExecute runs on the UI thread and captures the settings; createVideo runs on a worker
     * thread; onVideoSaved runs back on the UI thread once it returns.
     */
    class SaveVideoTask extends AsyncTask<String, Integer, String> {
        /**
         * True only until the first image is written, so that image alone is saved twice.
         */
        boolean needsExtraFrame;
        /**
         * Index of the next frame file. With 3 images, image 0 is written as frames 0 and 1, image
         * 1 as frame 2 and image 2 as frame 3, so n images give n + 1 frames.
         */
        int frameCounter;
        /**
         * Whole seconds into the track where the video's audio starts, taken from the seek bar
         * before the work starts.
         */
        private int audioStartSeconds;

        private SaveVideoTask() {
        }

        /**
         * Returns createVideo's result, which onPostExecute then receives.
         */
        @Override
        protected String doInBackground(String[] params) {
            return createVideo(params);
        }

        /**
         * Hands the result to onVideoSaved, which tidies up and leaves the screen.
         */
        @Override
        protected void onPostExecute(String result) {
            onVideoSaved(result);
        }

        /**
         * Shows a non-cancellable spinner. The seek bar is read here, on the UI thread, and
         * integer division drops the ms: a progress of 65,400 gives 65 s.
         */
        @Override
        protected void onPreExecute() {
            waitDialog = new ProgressDialog(VideoMakerActivity_rainbow.this);
            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            waitDialog.setCancelable(false);
            waitDialog.setTitle("Please Wait..");
            waitDialog.setMessage("Video Create....");
            waitDialog.show();
            if (currentAudioPath != null) {
                this.audioStartSeconds = VideoMakerActivity_rainbow.this.audioSeekBar.getProgress() / 1000;
            }
            this.needsExtraFrame = true;
        }


        /**
         * For each image in the current order: decode, scale to 640 x 640, apply the chosen
         * overlays, write one frame, then build the video from the frames. The params are not
         * read.
         */
        protected String createVideo(String... params) {
            for (int j = 0; j < selectedImageUris.size(); j++) {
                Bitmap backgroundBitmap = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // decodeFile takes a filesystem path, so the URI's string form is used as the
                // path; decodeFile returns null when it cannot decode it.
                String imagePath = selectedImageUris.get(j).toString();
                // Each image is forced to 640 x 640 whatever its shape, so a 1280 x 720 photo is
                // squeezed horizontally and stretched vertically; false skips bilinear filtering.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(imagePath, options), 640, 640, false);

                // The filter is applied first and the theme second, so with both chosen the theme
                // frame lies over the already filtered image. filterSelected also guards the index
                // lookup, because filterItems stays null until the filter panel has been opened.
                if (filterSelected) {
                    // The effect drawable is scaled to the same 640 x 640 so overlayBitmaps covers
                    // the whole frame.
                    final Bitmap frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activityContext.getResources(), filterItems.get(selectedFilterIndex).getResId()), 640, 640, false);
                    backgroundBitmap = overlayBitmaps(scaledBitmap, frameBitmap);
                }
                // themeSelected is set only from the theme grid's click listener, so themeItems
                // has already been built whenever this branch runs.
                if (themeSelected) {
                    final Bitmap frameBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activityContext.getResources(), themeItems.get(selectedThemeIndex).getResId()), 640, 640, false);

                    // backgroundBitmap is non-null only when a filter was applied, so the theme
                    // goes over the filtered image if there is one and over the plain image
                    // otherwise.
                    if (backgroundBitmap != null) {
                        scaledBitmap = overlayBitmaps(backgroundBitmap, frameBitmap);
                    } else {
                        scaledBitmap = overlayBitmaps(scaledBitmap, frameBitmap);
                    }
                } else if (backgroundBitmap != null) {
                    scaledBitmap = backgroundBitmap;
                }
                // The first image is written twice
                if (this.needsExtraFrame) {
                    // On the first image j is 0, so this starts the count at 0.
                    this.frameCounter = j;
                }
                VideoEncoder.saveFrame(scaledBitmap, this.frameCounter);
                this.frameCounter++;
                if (this.needsExtraFrame) {
                    VideoEncoder.saveFrame(scaledBitmap, this.frameCounter);
                    this.frameCounter++;
                }
                this.needsExtraFrame = false;
            }

            // The name is built from the current hour, minute, second, year, month and day; two
            // saves in the same second get the same file name.
            String timestamp = new SimpleDateFormat("HH_mm_ss_yyyy_MM_dd").format(new Date());

            // The %d placeholder is left in the string handed to the encoder.
            String image_path = VideoEncoder.storageRoot + "/" + VideoEncoder.appFolder + "/" + VideoEncoder.framesFolder + "/image_%d.jpg";
            String video_path = VideoEncoder.storageRoot + "/" + VideoEncoder.appFolder + "/" + VideoEncoder.videosFolder + "/Video_" + timestamp + ".mp4";

            System.out.println("DD-" + image_path);
            Log.e("img", image_path);
            System.out.println("DD-" + video_path);

            // The audio path picks the encoder call; with audio, the track starts
            // audioStartSeconds into the file.
            if (currentAudioPath != null) {
                VideoEncoder.makeVideoWithAudio(image_path, slideDurationSeconds, audioStartSeconds, currentAudioPath, video_path);
            } else {
                VideoEncoder.makeVideo(image_path, slideDurationSeconds, video_path);
            }
            // Always null, which onVideoSaved does not read.
            return null;
        }

        /**
         * Swaps the creating dialog for a "Done.." one, deletes the frames folder, refreshes the
         * videos folder and opens the gallery screen. The done dialog is dismissed in the same
         * call, and this screen finishes with the audio path cleared.
         */
        protected void onVideoSaved(String result) {
            super.onPostExecute(result);

            waitDialog.dismiss();
            waitDialog = new ProgressDialog(VideoMakerActivity_rainbow.this);
            waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            waitDialog.setCancelable(false);
            waitDialog.setTitle("Please Wait..");
            waitDialog.setMessage("Done..");
            waitDialog.show();

            // The frames are no longer needed once the video has been written, so their folder is
            // removed.
            VideoEncoder.deleteFolder(new File(VideoEncoder.storageRoot + "/" + VideoEncoder.appFolder + "/" + VideoEncoder.framesFolder));

            VideoEncoder.refreshFolder(VideoEncoder.appFolder + "/" + VideoEncoder.videosFolder);
            Intent i = new Intent(VideoMakerActivity_rainbow.this, VideoGalleryActivity_rainbow.class);
            startActivity(i);
            waitDialog.dismiss();
            finish();
            currentAudioPath = null;
        }
    }
}
