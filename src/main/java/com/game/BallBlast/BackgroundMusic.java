/*
 * A single shared player for one background music track loaded from the app's assets. getInstance
 * creates it once. playBackgroundMusic keeps the current MediaPlayer when the asset name is
 * unchanged and replaces it otherwise, then restarts the track from the beginning. Pause, resume,
 * rewind and stop act on that one player and keep mIsPaused in step with it. end releases the
 * player and resets the playback fields through initData. Volume is held in two fields so that a
 * newly created player starts at the last value set.
 */
package com.game.BallBlast;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;

import com.game.mmcj.cn.honor.StringFog;

public class BackgroundMusic {
    private static final String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * Created lazily by getInstance and kept for the life of the process, together with the
     * Context of the first caller.
     */
    private static BackgroundMusic backgroundMusic = null;
    private Context mContext;
    private MediaPlayer mBackgroundMediaPlayer;
    private float mLeftVolume;
    private float mRightVolume;
    private String mCurrentPath;
    private boolean mIsPaused = true;
    /**
     * Set to false by playBackgroundMusic when no player could be created for the requested asset
     * name.
     */
    private boolean mHasBGM = true;


    //  *************************资源播放***********

    private BackgroundMusic(final Context context) {
        this.mContext = context;
        this.initData();
    }

    /**
     * Returns null unless the name matches an entry in the root of the assets folder, because
     * list("") only returns top-level names, so a path inside a subfolder is never found. The
     * player is prepared synchronously and given the stored volume. Any exception ends in a null
     * return.
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        try {
            boolean isExist = false;
            String[] list = mContext.getAssets().list("");
            for (String f : list) {
                if (f.equals(path)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                return null;
            }
            AssetFileDescriptor fileDescriptor = mContext.getAssets().openFd(
                    path);
            MediaPlayer createdPlayer = new MediaPlayer();
            try {
                createdPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                createdPlayer.prepare();
            } catch (final Exception e) {
                // Frees the native player before rethrowing, so a failed prepare does not hold
                // resources; the outer catch then returns null.
                createdPlayer.release();
                throw e;
            } finally {
                // Runs on success and on failure; MediaPlayer allows the caller to close the
                // descriptor once setDataSource has returned.
                fileDescriptor.close();
            }
            createdPlayer.setVolume(mLeftVolume, mRightVolume);
            return createdPlayer;
        } catch (final Exception e) {
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
            e.getMessage();
        }
        return null;
    }

    /**
     * Later calls ignore their context and return the instance built with the first one.
     */
    public static BackgroundMusic getInstance(final Context context) {
        if (backgroundMusic == null) {
            backgroundMusic = new BackgroundMusic(context);
        }
        return backgroundMusic;
    }

    private void initData() {
        this.mLeftVolume = 0.5f;
        this.mRightVolume = 0.5f;
        this.mBackgroundMediaPlayer = null;
        this.mIsPaused = false;
        this.mCurrentPath = StringFog.decrypt(new byte[]{},
                new byte[]{});
        this.mHasBGM = true;
    }

    /**
     * Treats a view as visible only when it is attached to a parent, whatever its visibility flag
     * says.
     */
    private static boolean isViewVisible(final View view) {

        return null != view.getParent();
    }

    public void end() {
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.release();
        }
        // Sets the player reference back to null, so the next playBackgroundMusic builds a fresh
        // player instead of using the released one.
        initData();
    }

    public float getBackgroundVolume() {
        if (mBackgroundMediaPlayer != null) {
            // Left and right are always set together, so this returns the last set value, e.g. 0.8
            // gives (0.8 + 0.8) / 2 = 0.8. With no player it reports 0.
            return (mLeftVolume + mRightVolume) / 2;
        }
        return 0.0f;
    }

    public boolean isBackgroundMusicPlaying() {
        return mBackgroundMediaPlayer == null ? false
                : mBackgroundMediaPlayer.isPlaying();
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    public void pauseBackgroundMusic() {
        // Only a player that is actually playing is paused, so a stopped player keeps its
        // mIsPaused value.
        if (mBackgroundMediaPlayer != null
                && mBackgroundMediaPlayer.isPlaying()) {
            mBackgroundMediaPlayer.pause();
            mIsPaused = true;
        }
    }

    // ********************* 操作 *********************

    public void play() {
        this.playBackgroundMusic(StringFog.decrypt(new byte[]{},
                new byte[]{}), true);
    }

    public void playBackgroundMusic(String path, final boolean isLoop) {
        // A null path replays the last requested asset.
        if (path == null) {
            path = this.mCurrentPath;
        }
        if (mCurrentPath != null && mBackgroundMediaPlayer != null) {
            if (!mCurrentPath.equals(path)) {
                mBackgroundMediaPlayer.release();
                mBackgroundMediaPlayer = this
                        .createMediaplayerFromAssets(path);
                mCurrentPath = path;
            }
        } else {
            // Taken when there is no player yet, or when the current path is null.
            mBackgroundMediaPlayer = this.createMediaplayerFromAssets(path);
            mCurrentPath = path;
        }
        if (mBackgroundMediaPlayer == null) {
            mHasBGM = false;
            StringFog.decrypt(new byte[]{},
                    new byte[]{});
        } else {
            // stop followed by prepare works both for a freshly prepared player and for one
            // already playing, since start from the beginning needs the prepared state.
            mBackgroundMediaPlayer.stop();
            mBackgroundMediaPlayer.setLooping(isLoop);
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (final Exception e) {
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
            }
        }
    }

    public void resumeBackgroundMusic() {
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.start();
            mIsPaused = false;
        }
    }

    public void rewindBackgroundMusic() {
        // Works only after a pause; it restarts the track from position 0 by the same stop,
        // prepare, seek and start sequence as playBackgroundMusic.
        if (mBackgroundMediaPlayer != null && mIsPaused) {
            mBackgroundMediaPlayer.stop();
            try {
                mBackgroundMediaPlayer.prepare();
                mBackgroundMediaPlayer.seekTo(0);
                mBackgroundMediaPlayer.start();
                mIsPaused = false;
            } catch (final Exception e) {
                StringFog.decrypt(new byte[]{},
                        new byte[]{});
            }

        }
    }

    public void setBackgroundVolume(final float volume) {
        // Stored so that players created later start at this level, and applied at once to the
        // current player.
        mRightVolume = mLeftVolume = volume;
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.setVolume(volume, volume);
        }
    }

    public void stopBackgroundMusic() {
        // After stop the player has to be prepared again before it can play; playBackgroundMusic
        // and rewindBackgroundMusic do that.
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.stop();
            mIsPaused = true;
        }
    }
}
