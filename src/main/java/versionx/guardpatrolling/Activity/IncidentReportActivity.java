/*
 * Lets a guard file an incident log: pick a type chip, write a comment, attach photos taken in
 * CameraXActivity and an optional voice clip, then confirm. Saving writes one record under a new
 * push key in the secondary Firebase database, and queues every photo and the clip in the local
 * ImageRepository with database and storage paths built from that same key. The photo list, the
 * clip path and the unsaved-comment flag are shared between the camera callback, the recorder
 * callbacks, the save routine and the back-press prompt. The recorder must be created, prepared
 * and started in that order, and is released after each stop.
 */
package versionx.guardpatrolling.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.devlomi.record_view.OnRecordClickListener;
import com.devlomi.record_view.OnRecordListener;
import com.example.cameraxexample.CameraXActivity;
import com.example.maintaincelibrary.MaintenanceActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.database.DatabaseReference;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.changer.audiowife.AudioWife;

import versionx.guardpatrolling.Adapter.ImageAdapter;
import versionx.guardpatrolling.Firebase.PersistentDatabase;
import versionx.guardpatrolling.R;
import versionx.guardpatrolling.RoomDatabase.Image;
import versionx.guardpatrolling.RoomDatabase.ImageRepository;
import versionx.guardpatrolling.Utils.Common;
import versionx.guardpatrolling.Utils.Global;
import versionx.guardpatrolling.databinding.ActivityIncidentReportBinding;

public class IncidentReportActivity extends MaintenanceActivity implements View.OnClickListener {
    ActivityIncidentReportBinding binding;
    /**
     * Request code checked in onActivityResult. The permission request below uses 1234, not
     * REQUEST_CAMERA_PERMISSION.
     */
    private static final int CAMERA_REQUEST_PHOTO = 1;
    private ImageAdapter imageAdapter;
    private List<Image> imageList;
    private SharedPreferences loginSP;
    private MediaRecorder mediaRecorder;
    /**
     * Path of the latest clip, replaced at each record press. saveReport attaches audio only if
     * this file still exists, so deleting the file is how a clip is dropped.
     */
    private String mediaRecorderPath;
    private Handler timerHandler;
    private Runnable timerRunnable;
    /**
     * True between a successful start() and the next stopMediaRecord().
     */
    private boolean mStartRecording = false;
    private String imagePath = "";
    private static final String IMAGE_URI         ="imageUri";
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * True while the comment box holds non-blank text. Photos and audio do not set it, so they
     * alone do not trigger the save-before-exit prompt.
     */
    private boolean isDirty = false;
    /**
     * Type code stored as "typ" in the saved record.
     */
    String checkedTag = "";
    @Override
    public void observeMaintenanceData(DatabaseReference databaseRef, String appName) {
        super.observeMaintenanceData(databaseRef, appName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIncidentReportBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initGUI();
        initRecorderView();
        // Asked again on every creation until all three permissions are granted.
        requestPermissions();
        observeMaintenanceData(PersistentDatabase.getPrimaryDatabase().getReference(),Global.APP_NAME);
    }

    private void initGUI() {
        loginSP = getSharedPreferences(Global.LOGIN_SP,MODE_PRIVATE);
        Toolbar toolbar = findViewById(R.id.toolbar_report);
        toolbar.setTitle("Log Report");
        binding.btnReportSave.setOnClickListener(this);
        binding.ivReportPhoto.setOnClickListener(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageList = new ArrayList<>();
        binding.rvReportPhotos.setLayoutManager(new GridLayoutManager(this,4));
        imageAdapter = new ImageAdapter(this.imageList,this);
        binding.rvReportPhotos.setAdapter(imageAdapter);

        binding.etReportComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as no change.
                isDirty = !binding.etReportComments.getText().toString().trim().equals("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void requestPermissions() {
        // A missing grant for any one of the three permissions requests all three. Below Android M
        // nothing is requested, because those permissions are granted at install.
        if (ContextCompat.checkSelfPermission(IncidentReportActivity.this,
                Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(IncidentReportActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(IncidentReportActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1234);
            }
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case CAMERA_REQUEST_PHOTO:
                    handleImageFromCamera(data);
                    break;
            }
        }
    }

    private void handleImageFromCamera(Intent data) {
        Image image = new Image();
        this.imagePath = data.getStringExtra(IMAGE_URI);
        imagePath = imagePath.replace("file://","");
        if (new File(imagePath).exists()){
            image.setFile_path(imagePath);
        }
        this.imageList.add(image);
        this.imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_report_save:
               // The confirmation dialog appears only after validation passes.
               if (validateData()) {
                   MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                   builder.setTitle("Log Report");
                   builder.setMessage("Are you sure?");
                   builder.setPositiveButton("Yes", (dialogInterface, i) -> {
                       saveReport();
                       dialogInterface.dismiss();
                   });
                   builder.setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss());
                   builder.show();
               }
                break;
            case R.id.iv_report_photo:
                capturePhoto();
                break;
        }
    }

    private void capturePhoto() {
        Intent intent = new Intent(IncidentReportActivity.this,CameraXActivity.class);
        startActivityForResult(intent,CAMERA_REQUEST_PHOTO);
    }

    private boolean validateData() {
        // getCheckedChipId returns -1 when no chip is checked.
        int checkedChipId = binding.cgReportsType.getCheckedChipId();

        // Both branches reject a blank comment, whatever the chip state. The method therefore
        // returns true exactly when the trimmed comment is non-empty.
        if (checkedChipId == -1 && binding.etReportComments.getText().toString().trim().equals("")) {
            Common.showToast(IncidentReportActivity.this,"please enter the comments");
            return false;
        }
        else if (checkedChipId != -1 && binding.etReportComments.getText().toString().trim().equals("")) {
            Common.showToast(IncidentReportActivity.this,"please enter the comments");
           return false;
        }
        return true;
    }

    private boolean saveReport()
    {
        DatabaseReference incidentLogRef = PersistentDatabase.getSecondaryDatabase()
                .getReference("guardTour")
                .child("incidentLog")
                .child(loginSP.getString(Global.BIZ_ID,""))
                .child(loginSP.getString(Global.GROUP_ID,""));

        int checkedChipId = binding.cgReportsType.getCheckedChipId();

        // The checked chip's view tag supplies the type code; with no chip checked the type is
        // "INF".
        if (checkedChipId != -1) {
            checkedTag = findViewById(checkedChipId).getTag().toString();
        }else
            checkedTag = "INF";

        // Validation is repeated here because the back-press dialog calls saveReport without going
        // through validateData.
        if (checkedChipId == -1 && binding.etReportComments.getText().toString().trim().equals("")) {
            Common.showToast(IncidentReportActivity.this,"please enter the comments");
            return false;
        }
        else if (checkedChipId != -1 && binding.etReportComments.getText().toString().trim().equals("")) {
            Common.showToast(IncidentReportActivity.this,"please enter the comments");
            return false;
        }

        HashMap<String,Object> mapIncidentLog = new HashMap<>();
        mapIncidentLog.put("cmt",binding.etReportComments.getText().toString());
        mapIncidentLog.put("typ",checkedTag);
        mapIncidentLog.put("dt",Common.getFormattedDate("yyyy-MM-dd HH:mm:ss",System.currentTimeMillis()));
        mapIncidentLog.put("st",new HashMap<String,Object>(){
            {
                put("id",loginSP.getString("staff_key",""));
                put("nm",loginSP.getString("staff_name",""));
            }
        });
        mapIncidentLog.put("opn",true);
        // push() generates a new unique key on the client. That key names the record and also the
        // folders for its attachments.
        String key = incidentLogRef.push().getKey();
        ImageRepository repository = new ImageRepository(this);

        // Example: with BIZ_ID "b", GROUP_ID "g" and key "k", images go under database path
        // guardTour/incidentLog/b/g/k/img/<id> and storage path
        // b/g/guardTour/incidentLog/k/<id>.img.
        String dbPathPrefix = "guardTour"+"/"+"incidentLog"+"/"+loginSP.getString(Global.BIZ_ID,"")+"/"+loginSP.getString(Global.GROUP_ID,"")+"/"+key;
        String storagePathPrefix = loginSP.getString(Global.BIZ_ID,"")+"/"
                +loginSP.getString(Global.GROUP_ID,"")
                +"/"+"guardTour"+"/"
                +"incidentLog"+"/"+key+"/";
        int pos = 0;

        for (Image image:this.imageList){
            // pos rises by two per image, so each image in one save gets a different id even
            // within the same millisecond.
            pos++;
            pos++;
            image.setRefId(key);
            image.setRoot_database_path(PersistentDatabase.getSecondaryDatabase().getReference().toString());
            // Example: if the clock reads 1000 on every pass, the first image gets id "1002" and
            // the second "1004".
            String id = String.valueOf(System.currentTimeMillis()+pos);
            //Database child_path: parent/child
            image.setDatabase_path(dbPathPrefix
                    .concat("/")
                    .concat("img")
                    .concat("/")
                    .concat(id));
            //Storage child_path: parent/child.format
            image.setStorage_path(storagePathPrefix
                    .concat(id)
                    .concat(".img"));
            // Each attachment is queued locally before the incident record itself is written.
            repository.insert(image);
        }

        // Audio is attached only when a clip file remains. Cancelled, too-short or deleted clips
        // have had their file removed.
        if (mediaRecorderPath!=null && new File(mediaRecorderPath).exists()){
            Image audio = new Image();
            audio.setFile_path(mediaRecorderPath);
            audio.setRefId(key);
            audio.setRoot_database_path(PersistentDatabase.getSecondaryDatabase().getReference().toString());
            // The audio id is the bare current time, so its paths end in aud/<id> and <id>.3gpp.
            String id = String.valueOf(System.currentTimeMillis());
            audio.setDatabase_path(dbPathPrefix
                    .concat("/")
                    .concat("aud")
                    .concat("/")
                    .concat(id));
            audio.setStorage_path(storagePathPrefix
                    .concat(id)
                    .concat(".3gpp"));
            repository.insert(audio);
        }
        // The fields are written under the new key. No completion listener is added, so the
        // success toast and exit do not wait for the write.
        incidentLogRef.child(key).updateChildren(mapIncidentLog);
        Common.showToast(IncidentReportActivity.this, "Saved Successfully...");
        // Clearing the flag and calling the superclass back handling directly skips the
        // save-before-exit prompt in onBackPressed.
        isDirty = false;
        super.onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        // The shared player lets go of this screen's clip and views when the screen closes.
        AudioWife.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Unsaved comment text triggers a choice: discard and close, or save first.
        if (isDirty){
            new MaterialAlertDialogBuilder(this)
                    .setTitle("You have made some changes.")
                    .setMessage("Would you like to save before exiting?")
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The screen closes only if saveReport returns true. With a blank
                            // comment it shows a toast, returns false and the activity stays open.
                            boolean success = saveReport();
                            if (success) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    }).create().show();
        }else
            super.onBackPressed();
    }

    //audio
    private void initRecorderView() {
        // Links the button to the view that draws the slide-to-cancel recording UI.
        binding.recordButton.setRecordView(binding.recordView);
        binding.recordButton.setOnRecordClickListener(new OnRecordClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        binding.recordView.setCancelBounds(50);
        binding.recordView.setSoundEnabled(false);
        binding.recordView.setSmallMicColor(Color.parseColor("#c2185b"));
        // Presses shorter than a second go to onLessThanSecond instead of onFinish.
        binding.recordView.setLessThanSecondAllowed(false);
        binding.recordView.setSlideToCancelText("Slide To Cancel");
        binding.recordView.setCustomSounds(R.raw.record_start, R.raw.record_finished, 0);
        timerHandler = new Handler();
        // Posted 11000 ms after each start, it cancels the record view, so a press held longer
        // than 11 seconds is cut off. Every end path removes it.
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                binding.recordView.cancelRecordView(binding.recordButton);
            }
        };

        binding.recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onStart() {
                // Without the microphone permission the recorder cannot start: ask for it again
                // and end this press.
                if (ContextCompat.checkSelfPermission(IncidentReportActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions();
                    binding.recordView.cancelRecordView(binding.recordButton);
                    return;
                }
                // Each press records to a new file named from the current time in the AUDIO
                // folder, replacing the previous path.
                mediaRecorderPath = Common.createFileFolder(System.currentTimeMillis()+"","AUDIO",IncidentReportActivity.this);
                // The recorder must be configured with the new output path before it is prepared
                // and started.
                initializeMediaRecord();
                startMediaRecord();
                timerHandler.postDelayed(timerRunnable,11000);
            }

            @Override
            public void onCancel() {
                Log.d("RecordView", "onCancel");
                stopMediaRecord();
                timerHandler.removeCallbacks(timerRunnable);
                // The partial file is deleted, so saveReport will not attach it.
                Common.deleteImages(mediaRecorderPath);
            }

            @Override
            public void onFinish(long recordTime) {
                timerHandler.removeCallbacks(timerRunnable);
                stopMediaRecord();
                // recordTime is in milliseconds: 2500 keeps the clip and builds a player, while
                // 1500 deletes the file.
                if (recordTime >= 2000) {
                    // A player is built only while cvAudio is visible. The card is then hidden,
                    // and the player's delete button shows it again.
                    if (binding.cvAudio.getVisibility() == View.VISIBLE) {
                        initAudioPlayer(Uri.fromFile(new File(mediaRecorderPath)));
                    }
                    binding.cvAudio.setVisibility(View.GONE);
                } else {
                    // A clip under two seconds gets no player, so it is not kept for the report.
                    Common.deleteImages(mediaRecorderPath);
                }
            }

            @Override
            public void onLessThanSecond() {
                // Stops the recorder, deletes the partial file and removes the pending timeout.
                Toast.makeText(IncidentReportActivity.this,"OnLessThanSecond",Toast.LENGTH_SHORT).show();
                Log.d("RecordView", "onLessThanSecond");
                stopMediaRecord();
                Common.deleteImages(mediaRecorderPath);
                timerHandler.removeCallbacks(timerRunnable);
            }
        });
    }

    /**
     * A recorder is built only when none exists. stopMediaRecord nulls it, so every press gets a
     * fresh one aimed at the new path. The MediaRecorder state machine requires the source, then
     * the output format, then the encoder and output file, all before prepare(). Audio is AAC at
     * 128 kbps and 44.1 kHz in an MPEG-4 container.
     */
    private void initializeMediaRecord() {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(mediaRecorderPath);
        }
    }
    private void initAudioPlayer(Uri audioUri) {
        // Inflating with a root attaches the layout to llMediaPlayer and returns that container,
        // so the lookups below search it.
        View playerView = getLayoutInflater().inflate(R.layout.aw_player, binding.llMediaPlayer);
        View playView = playerView.findViewById(R.id.play);
        View pauseView = playerView.findViewById(R.id.pause);
        View awDelete = playerView.findViewById(R.id.aud_delete);
        SeekBar seekBar = playerView.findViewById(R.id.media_seekbar);
        TextView playbackTime = playerView.findViewById(R.id.playback_time);

        awDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(IncidentReportActivity.this)
                        .setMessage("Are you sure ?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                binding.llMediaPlayer.removeAllViews();
                                // Removes the player views and the file, so saveReport skips the
                                // audio. The record card is shown again for a new clip.
                                Common.deleteImages(mediaRecorderPath);
                                binding.cvAudio.setVisibility(View.VISIBLE);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });

        // The shared AudioWife player is bound to this clip and these views. onDestroy releases
        // it.
        AudioWife.getInstance()
                .init(this,audioUri)
                .setPlayView(playView)
                .setPauseView(pauseView)
                .setSeekBar(seekBar)
                .setPlaytime(playbackTime);
    }

    private void startMediaRecord() {
        // This flag blocks a second start while recording. It is reset when the recorder is
        // stopped and released.
        if (!mStartRecording) {
            try {
                // If prepare() throws IOException, the flag stays false and nothing is recorded.
                mediaRecorder.prepare();
                mediaRecorder.start();
                mStartRecording = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopMediaRecord() {
        // The null check makes repeated calls harmless: a second stop after release does nothing.
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            }catch (RuntimeException stopException){
                // stop() throws when nothing usable was recorded; the recorder is released all
                // the same, so the next press can record.
                Log.w("RecordView", "stop failed", stopException);
            }
            mediaRecorder.release();
            mediaRecorder = null;
            // Resetting the flag lets the next press start recording again.
            mStartRecording = false;
        }
    }
}
