/*
 * Runs IncidentReportActivity against emptied databases, with the login preferences filled in and
 * the microphone permission granted before the activity is built. The helpers drive real gestures.
 * takePhoto goes through CameraXActivity and returns its result. press and release send touches to
 * the record button, with the looper clock moved on between them. queuedFiles reads the upload
 * queue straight from the Room table. The tests check what a save writes under
 * guardTour/incidentLog and what it queues for upload. They also cover how the photo list, the
 * back button and the recorder behave.
 */
package versionx.guardpatrolling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static versionx.guardpatrolling.TestSupport.idle;
import static versionx.guardpatrolling.TestSupport.latestToast;
import static versionx.guardpatrolling.TestSupport.loginPrefs;
import static versionx.guardpatrolling.TestSupport.read;
import static versionx.guardpatrolling.TestSupport.secondary;
import static versionx.guardpatrolling.TestSupport.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.example.cameraxexample.CameraXActivity;
import com.google.android.material.chip.Chip;
import com.google.firebase.database.DataSnapshot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import versionx.guardpatrolling.Activity.IncidentReportActivity;
import versionx.guardpatrolling.RoomDatabase.ImageDatabase;
import versionx.guardpatrolling.Utils.Global;

@RunWith(RobolectricTestRunner.class)
public class IncidentReportTest {
    private IncidentReportActivity activity;

    @Before
    public void setUp() {
        // Starts each test from empty databases with no listeners left over.
        TestSupport.resetDatabases();
        loginPrefs().edit().putString(Global.BIZ_ID, "biz1").putString(Global.GROUP_ID, "grp1")
                .putString(Global.STAFF_KEY, "stf1").putString(Global.STAFF_NAME, "Ravi Kumar").apply();
        // Every clip the activity plays reports a length of 3000 ms and no preparation delay, so
        // the player runs without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Granted before the activity is created; the recorder checks the permission on each
        // press, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(IncidentReportActivity.class).setup().get();
    }

    /** Takes a photo through CameraXActivity and hands its result back. */
    private String takePhoto() {
        // Clicking the photo view starts the camera for a result; the request is taken back from
        // the shadow to build that camera activity.
        activity.findViewById(R.id.iv_report_photo).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CameraXActivity camera = Robolectric.buildActivity(CameraXActivity.class, request).setup().get();
        camera.findViewById(R.id.camera_capture_button).performClick();
        // Lets the capture finish, so the camera sets its result and finishes.
        idle();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // Hands the camera's result to the report as if the camera had returned.
        shadowOf(activity).receiveResult(request, shadowOf(camera).getResultCode(), result);
        idle();
        return result.getStringExtra("imageUri");
    }

    private void recordClip(long millis) {
        press();
        release(millis);
    }

    private void press() {
        long down = SystemClock.uptimeMillis();
        // Sends only the down event; the recording runs until release sends the up.
        activity.findViewById(R.id.record_button)
                .dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private void release(long heldMillis) {
        // Moves the looper clock on first, so the activity measures heldMillis between down and
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(heldMillis));
        long up = SystemClock.uptimeMillis();
        // The up event's down time is set heldMillis before its own time, so the event carries the
        // same length as the clock.
        activity.findViewById(R.id.record_button)
                .dispatchTouchEvent(MotionEvent.obtain(up - heldMillis, up, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    private List<String[]> queuedFiles() {
        List<String[]> rows = new ArrayList<>();
        // Read through Room's open helper with raw SQL. The column order fixes the indices used
        // below: 0 file path, 1 refId, 2 database path, 3 storage path, 4 root database path.
        try (Cursor c = ImageDatabase.getInstance(activity).getOpenHelper().getReadableDatabase()
                .query("SELECT file_path, refId, database_path, storage_path, root_database_path FROM image")) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)});
            }
        }
        return rows;
    }

    @Test
    public void saveWritesTheIncidentAndQueuesItsFiles() {
        // Counted first because the Room database is a process-wide instance and may already hold
        // rows.
        int before = queuedFiles().size();
        ((EditText) activity.findViewById(R.id.et_report_comments)).setText("Broken lock at gate 2");
        ((Chip) activity.findViewById(R.id.cp_rep_inc)).setChecked(true);
        String photo = takePhoto();
        recordClip(3000);
        // With the INC chip checked, the save first asks for confirmation, and its positive button
        // writes the report.
        activity.findViewById(R.id.btn_report_save).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("Saved Successfully...", latestToast());
        assertTrue(activity.isFinishing());
        // Exactly one incident, with the comment, type, staff, open flag and date it was given.
        DataSnapshot incidents = read(secondary("guardTour/incidentLog/biz1/grp1"));
        assertEquals(1, incidents.getChildrenCount());
        DataSnapshot incident = incidents.getChildren().iterator().next();
        assertEquals("Broken lock at gate 2", incident.child("cmt").getValue());
        assertEquals("INC", incident.child("typ").getValue());
        assertEquals("stf1", incident.child("st/id").getValue());
        assertEquals("Ravi Kumar", incident.child("st/nm").getValue());
        assertEquals(true, incident.child("opn").getValue());
        assertTrue(incident.hasChild("dt"));

        // Files are queued on ImageRepository's executor, so the rows appear some time after the
        // save.
        waitFor(() -> queuedFiles().size() == before + 2);
        List<String[]> rows = queuedFiles().subList(before, before + 2);
        String key = incident.getKey();
        String dbPrefix = "guardTour/incidentLog/biz1/grp1/" + key;
        // The photo comes first, then the clip; the stored path is the camera's URI without its
        // scheme.
        assertEquals(photo.replace("file://", ""), rows.get(0)[0]);
        assertEquals(key, rows.get(0)[1]);
        assertTrue(rows.get(0)[2].startsWith(dbPrefix + "/img/"));
        // The photo's storage path is business, group, guardTour, incidentLog and the key, then a
        // number ending in .img.
        assertTrue(rows.get(0)[3].matches("biz1/grp1/guardTour/incidentLog/" + key + "/\\d+\\.img"));
        // The root database path names the secondary database, where incidentLog lives.
        assertEquals("https://guardtour-secondary.firebaseio.com", rows.get(0)[4]);
        assertTrue(rows.get(1)[2].startsWith(dbPrefix + "/aud/"));
        assertTrue(rows.get(1)[3].endsWith(".3gpp"));
    }

    @Test
    public void anEmptyCommentIsRefused() {
        ((Chip) activity.findViewById(R.id.cp_rep_inf)).setChecked(true);
        activity.findViewById(R.id.btn_report_save).performClick();
        assertEquals("please enter the comments", latestToast());
        // No confirmation is shown, so nothing can be written.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(read(secondary("guardTour/incidentLog")).exists());
    }

    @Test
    public void backWithUnsavedTextAsksToSave() {
        ((EditText) activity.findViewById(R.id.et_report_comments)).setText("Light out");
        // Text that was never saved keeps the activity open behind a question.
        activity.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        assertFalse(activity.isFinishing());
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Once the negative button's click has run, the activity is finishing.
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoIsListedAndCanBeDeleted() {
        String photo = takePhoto();
        File file = new File(photo.replace("file://", ""));
        assertTrue(file.exists());
        RecyclerView photos = activity.findViewById(R.id.rv_report_photos);
        assertEquals(1, photos.getAdapter().getItemCount());

        // A tap on the thumbnail opens it full size, where delete asks for confirmation.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        Dialog fullSize = ShadowDialog.getLatestDialog();
        fullSize.findViewById(R.id.img_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting removes the file itself, the list entry and the full-size dialog.
        assertFalse(file.exists());
        assertEquals(0, photos.getAdapter().getItemCount());
        assertFalse(fullSize.isShowing());
    }

    @Test
    public void aClipOfTwoSecondsOrMoreShowsThePlayer() {
        LinearLayout player = activity.findViewById(R.id.ll_media_player);
        // Too short for a player: nothing is added and the recording card stays.
        recordClip(1500);
        assertEquals(0, player.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_audio).getVisibility());

        // The two-second bound lies between 1500 and 2500 ms; this clip replaces the recording
        // card with a player.
        recordClip(2500);
        assertNotNull(player.findViewById(R.id.play));
        assertEquals(View.GONE, activity.findViewById(R.id.cv_audio).getVisibility());
        // Playing swaps the play button for pause.
        player.findViewById(R.id.play).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.pause).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.play).getVisibility());
    }

    @Test
    public void aPressUnderASecondReleasesItsRecorderSoTheNextClipIsRecorded() {
        press();
        // Fields are read by name, so renaming mediaRecorder or mediaRecorderPath breaks these
        // tests.
        MediaRecorder first = ReflectionHelpers.getField(activity, "mediaRecorder");
        release(500);
        // A press under a second is refused with this toast, and its recorder must still be
        // released.
        assertEquals("OnLessThanSecond", latestToast());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(first).getState());

        press();
        // The second press gets a new recorder, writing to the path the activity now holds.
        MediaRecorder second = ReflectionHelpers.getField(activity, "mediaRecorder");
        String clip = ReflectionHelpers.getField(activity, "mediaRecorderPath");
        assertEquals(clip, shadowOf(second).getOutputPath());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(second).getState());
        release(2500);
        // Released once this clip ends, and this clip gets a player.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(second).getState());
        assertNotNull(activity.findViewById(R.id.play));
    }

    @Test
    public void withoutTheMicrophonePermissionAPressRecordsNothing() {
        // Denied after the activity is built, so only the check made at the press can stop the
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        press();
        // No recorder is created at all.
        assertNull(ReflectionHelpers.getField(activity, "mediaRecorder"));
        release(2500);
        // Releasing then adds no player and leaves the recording card in place.
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.ll_media_player)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_audio).getVisibility());
    }
}
