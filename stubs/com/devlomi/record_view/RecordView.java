/*
 * Stand-in for com.devlomi:record-view (not served): shows the slide-to-cancel text while a
 * recording runs and tells its OnRecordListener how the recording ended.
 */
package com.devlomi.record_view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordView extends LinearLayout {
    private final TextView slideToCancel;
    private OnRecordListener onRecordListener;
    private float cancelBounds;
    private boolean soundEnabled = true;
    private boolean lessThanSecondAllowed = true;
    private int startSound, finishSound, errorSound;
    private boolean recording;
    private long startTime;
    private float startX;

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slideToCancel = new TextView(context);
        slideToCancel.setVisibility(GONE);
        addView(slideToCancel);
    }

    public void setOnRecordListener(OnRecordListener onRecordListener) {
        this.onRecordListener = onRecordListener;
    }

    /** How far, in dp, the finger slides left before the recording is cancelled. */
    public void setCancelBounds(float cancelBounds) {
        this.cancelBounds = cancelBounds;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * Here the colour goes to the slide-to-cancel text, whereas record-view tints its small mic
     * icon with it.
     */
    public void setSmallMicColor(int color) {
        slideToCancel.setTextColor(color);
    }

    public void setLessThanSecondAllowed(boolean lessThanSecondAllowed) {
        this.lessThanSecondAllowed = lessThanSecondAllowed;
    }

    public void setSlideToCancelText(String text) {
        slideToCancel.setText(text);
    }

    public void setCustomSounds(int startSound, int finishSound, int errorSound) {
        this.startSound = startSound;
        this.finishSound = finishSound;
        this.errorSound = errorSound;
    }

    /** Ends the running recording as a release does. */
    public void cancelRecordView(RecordButton recordButton) {
        onActionUp();
    }

    void onActionDown(float x) {
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        startX = x;
        slideToCancel.setVisibility(VISIBLE);
        play(startSound);
        if (onRecordListener != null) onRecordListener.onStart();
    }

    void onActionMove(float x) {
        if (recording && startX - x > cancelBounds * getResources().getDisplayMetrics().density) {
            stop(errorSound);
            if (onRecordListener != null) onRecordListener.onCancel();
        }
    }

    void onActionUp() {
        if (!recording) return;
        long recordTime = SystemClock.elapsedRealtime() - startTime;
        if (recordTime < 1000 && !lessThanSecondAllowed) {
            stop(errorSound);
            if (onRecordListener != null) onRecordListener.onLessThanSecond();
        } else {
            stop(finishSound);
            if (onRecordListener != null) onRecordListener.onFinish(recordTime);
        }
    }

    private void stop(int sound) {
        recording = false;
        slideToCancel.setVisibility(GONE);
        play(sound);
    }

    private void play(int sound) {
        if (!soundEnabled || sound == 0) return;
        MediaPlayer player = MediaPlayer.create(getContext(), sound);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}
