/*
 * A bound service that owns one MediaPlayer and plays songs from the shared Constant.MUSIC_BEAN
 * list by index. musicPosition is the chosen song and loadedPosition is the one prepared in the
 * player; start_music compares the two to choose between pause, resume and a fresh load. Each load
 * writes the position and title back into Constant, and the single registered
 * MediaPlayerStateChange is told of pause or resume, track changes and completion. The player is
 * created on the first load and released in onDestroy.
 */
package com.mj.videoclip.video.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import com.mj.videoclip.app.Constant;

/**
 * Plays the songs of Constant.MUSIC_BEAN by position for the music screens that bind it, and
 * tells the screen that set the listener what changed.
 */
public class ServiceMusic extends Service {
    /**
     * Returned from every bind, so each client reaches this same instance through getMyService.
     */
    private final MyBinder myBinder = new MyBinder();
    private MediaPlayer mediaPlayer;
    /** The song chosen, -1 while none; loadedPosition is the one the player holds. */
    private int musicPosition = -1;
    private int loadedPosition = -1;
    /**
     * Only one listener is kept; a second screen that sets it replaces the first, and it may be
     * null, so each callback is guarded.
     */
    private MediaPlayerStateChange mediaPlayerStateChange;

    public interface MediaPlayerStateChange {
        void toPlayFinish();

        void toMusicUpOrNext(Bitmap bitmap, String name);

        /**
         * Called with true after a resume and false after a pause.
         */
        void toStart(boolean start);
    }

    public class MyBinder extends Binder {
        public ServiceMusic getMyService() {
            return ServiceMusic.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void setOnMediaPlayerStateChange(MediaPlayerStateChange mediaPlayerStateChange) {
        this.mediaPlayerStateChange = mediaPlayerStateChange;
    }

    public int getMusicPosition() {
        return musicPosition;
    }

    /**
     * Only chooses the song, without loading or playing it; the next start_music sees that
     * loadedPosition differs and loads this position.
     */
    public void setMusicPosition(int position) {
        musicPosition = position;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /** The picture embedded in the current song, or null. */
    public Bitmap getBitmap() {
        // Checked against the live list, since Constant.MUSIC_BEAN can change size, or be null,
        // after the position was chosen.
        if (musicPosition < 0 || musicPosition >= size()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(Constant.MUSIC_BEAN.get(musicPosition).getPath());
            byte[] picture = retriever.getEmbeddedPicture();
            // A song without embedded art gives a null picture and so a null bitmap;
            // decodeByteArray also returns null for bytes it can't decode.
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (Exception e) {
            return null;
        } finally {
            // release sits in finally so the retriever is freed on every path; release can itself
            // throw, hence the inner catch.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Play/pause; with no song loaded yet it starts the chosen one, or the first. */
    public void start_music() {
        // Three cases, with musicPosition 2 as the example. If it is playing, it pauses. If it is
        // paused with song 2 loaded, it resumes where it stopped. Otherwise, when loadedPosition
        // is -1 or another song, it loads and plays song 2, or song 0 when nothing is chosen yet
        // (-1).
        if (isPlaying()) {
            mediaPlayer.pause();
            if (mediaPlayerStateChange != null) {
                mediaPlayerStateChange.toStart(false);
            }
        } else if (musicPosition > -1 && musicPosition == loadedPosition) {
            mediaPlayer.start();
            if (mediaPlayerStateChange != null) {
                mediaPlayerStateChange.toStart(true);
            }
        } else if (size() > 0) {
            // Math.max turns the "none chosen" value -1 into the first song.
            start_music_to_position(Math.max(musicPosition, 0), true);
        }
    }

    public void start_up_music() {
        if (size() > 0) {
            // Wraps backwards: from 0, or from -1, it goes to the last song, so with 5 songs it
            // picks 4.
            start_music_to_position(musicPosition > 0 ? musicPosition - 1 : size() - 1, true);
        }
    }

    public void start_next_music() {
        if (size() > 0) {
            // Wraps forwards: with 5 songs, 4 goes to 0, and -1 also gives 0.
            start_music_to_position(musicPosition + 1 < size() ? musicPosition + 1 : 0, true);
        }
    }

    /** Loads the song at position; it plays only when play is true, else it waits for start_music. */
    public void start_music_to_position(int position, boolean play) {
        // The position and title are recorded before loading, so they change even if the load
        // below fails.
        musicPosition = position;
        Constant.MUSIC_POSITION = position;
        // position must lie within MUSIC_BEAN; get throws otherwise, and this line is outside the
        // try.
        Constant.MUSIC_NAME = Constant.MUSIC_BEAN.get(position).getTitle();
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                // Completion only notifies the listener; the service does not move to the next
                // song by itself.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (mediaPlayerStateChange != null) {
                            mediaPlayerStateChange.toPlayFinish();
                        }
                    }
                });
            }
            // reset returns the reused player to idle so a new source can be set. loadedPosition
            // is cleared first, so a failed load leaves no song counted as loaded, and start_music
            // then reloads instead of calling start.
            mediaPlayer.reset();
            loadedPosition = -1;
            mediaPlayer.setDataSource(Constant.MUSIC_BEAN.get(position).getPath());
            // This prepare is synchronous, so it blocks the calling thread until the file is
            // ready.
            mediaPlayer.prepare();
            loadedPosition = position;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure nothing plays and no callback fires.
            return;
        }
        // With play false the song stays prepared; a later start_music finds musicPosition equal
        // to loadedPosition and just starts it.
        if (play) {
            mediaPlayer.start();
            if (mediaPlayerStateChange != null) {
                // getBitmap reads the musicPosition just set, so the art belongs to the song that
                // started.
                mediaPlayerStateChange.toMusicUpOrNext(getBitmap(), Constant.MUSIC_NAME);
            }
        }
    }

    private int size() {
        // A null list counts as empty, so start_music, start_up_music and start_next_music then do
        // nothing.
        return Constant.MUSIC_BEAN == null ? 0 : Constant.MUSIC_BEAN.size();
    }
}
