/*
 * Stand-in for nl.changer:audiowife (not served): plays one clip with android.media.MediaPlayer
 * behind a play and a pause view, a seek bar and a playback time.
 */
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Locale;

public class AudioWife {
    private static final AudioWife INSTANCE = new AudioWife();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (player != null && player.isPlaying()) handler.postDelayed(this, 200);
        }
    };
    private MediaPlayer player;
    private View playView, pauseView;
    private SeekBar seekBar;
    private TextView playtime;

    public static AudioWife getInstance() {
        return INSTANCE;
    }

    /** Loads the clip, releasing any clip loaded before. */
    public AudioWife init(Context context, Uri uri) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot play " + uri, e);
        }
        player.setOnCompletionListener(mp -> {
            mp.seekTo(0);
            showPlaying(false);
            showProgress();
        });
        return this;
    }

    /** Frees the loaded clip and lets go of its views. */
    public void release() {
        if (player != null) player.release();
        player = null;
        handler.removeCallbacks(progress);
        playView = pauseView = null;
        seekBar = null;
        playtime = null;
    }

    public AudioWife setPlayView(View view) {
        playView = view;
        view.setOnClickListener(v -> {
            player.start();
            showPlaying(true);
            handler.post(progress);
        });
        showPlaying(player.isPlaying());
        return this;
    }

    public AudioWife setPauseView(View view) {
        pauseView = view;
        view.setOnClickListener(v -> {
            player.pause();
            showPlaying(false);
            showProgress();
        });
        showPlaying(player.isPlaying());
        return this;
    }

    public AudioWife setSeekBar(SeekBar bar) {
        seekBar = bar;
        bar.setMax(player.getDuration());
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int position, boolean fromUser) {
                if (fromUser) {
                    player.seekTo(position);
                    showProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showProgress();
        return this;
    }

    public AudioWife setPlaytime(TextView view) {
        playtime = view;
        showProgress();
        return this;
    }

    private void showPlaying(boolean playing) {
        if (playView != null) playView.setVisibility(playing ? View.GONE : View.VISIBLE);
        if (pauseView != null) pauseView.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    private void showProgress() {
        int position = player.getCurrentPosition();
        if (seekBar != null) seekBar.setProgress(position);
        if (playtime != null) {
            playtime.setText(String.format(Locale.ROOT, "%02d:%02d", position / 60000, position / 1000 % 60));
        }
    }
}
