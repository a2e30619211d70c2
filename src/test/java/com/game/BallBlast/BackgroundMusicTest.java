/*
 * Checks the BackgroundMusic singleton against Robolectric's shadow MediaPlayer: each test plays
 * the music.wav asset, then reads play state, looping, position, volume and the shadow's state.
 * setUp reports every data source as 1000 ms long and records each MediaPlayer as it is created,
 * so a test can reach the player the singleton made and count how many it made. Calling end()
 * first clears whatever an earlier test left in the shared instance.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** BackgroundMusic playing src/test/assets/music.wav (0.1 s of silence). */
@RunWith(RobolectricTestRunner.class)
public class BackgroundMusicTest {
    /**
     * Players in creation order; index 0 is the first one made after setUp, and the size shows
     * whether a track switch built a new player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private BackgroundMusic music;

    @Before
    public void setUp() {
        // Every data source is 1000 ms long with no preparation delay, so playback starts at once
        // and positions up to 1000 can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // a call in a state that a device refuses gives the error state, as there
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(player);
        });
        music = BackgroundMusic.getInstance(RuntimeEnvironment.getApplication());
        music.end(); // the singleton outlives a test
    }

    @Test
    public void playsAnAssetByNameLoopingOrNot() {
        music.playBackgroundMusic("music.wav", true);
        assertTrue(music.isBackgroundMusicPlaying());
        // Only the first player is looked at, and size 1 below proves the second call made no new
        // one.
        assertTrue(players.get(0).isLooping());
        music.playBackgroundMusic("music.wav", false); // the same asset: its player plays it again
        assertTrue(music.isBackgroundMusicPlaying());
        assertFalse(players.get(0).isLooping());
        assertEquals(1, players.size());
    }

    @Test
    public void anAssetThatIsNotThereReplacesTheTrackAndPlaysNothing() {
        music.playBackgroundMusic("music.wav", true);
        music.playBackgroundMusic("missing.wav", true);
        assertFalse(music.isBackgroundMusicPlaying());
        // The old player was released (END) and no player was built for the missing asset, so
        // nothing plays.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(1, players.size());
    }

    @Test
    public void pauseResumeRewindAndStop() {
        music.playBackgroundMusic("music.wav", true);
        MediaPlayer player = players.get(0);
        // Letting 0.3 s pass moves the playing track to 300 ms, the position the following asserts
        // expect.
        Screen.run(0.3);
        music.rewindBackgroundMusic(); // only a paused track rewinds
        // Runs any work posted to the main looper, so a rewind that was going to happen has
        // happened before the position is read.
        ShadowLooper.idleMainLooper();
        assertEquals(300, player.getCurrentPosition());
        music.pauseBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
        music.resumeBackgroundMusic();
        assertTrue(music.isBackgroundMusicPlaying());
        // Resume goes on from 300, not from 0.
        assertEquals(300, player.getCurrentPosition());
        music.pauseBackgroundMusic();
        music.rewindBackgroundMusic();
        ShadowLooper.idleMainLooper();
        // Rewinding a paused track seeks to 0 and also starts it playing again.
        assertTrue(music.isBackgroundMusicPlaying());
        assertEquals(0, player.getCurrentPosition());
        music.stopBackgroundMusic();
        assertFalse(music.isBackgroundMusicPlaying());
        // Stop leaves the player STOPPED rather than releasing it.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
    }

    @Test
    public void volumeReachesThePlayer() {
        // Set before any player exists: the value is kept and applied when the player is made.
        music.setBackgroundVolume(0.2f);
        music.playBackgroundMusic("music.wav", true);
        assertEquals(0.2f, shadowOf(players.get(0)).getLeftVolume(), 0);
        music.setBackgroundVolume(0.8f);
        assertEquals(0.8f, shadowOf(players.get(0)).getRightVolume(), 0);
        assertEquals(0.8f, music.getBackgroundVolume(), 0);
    }
}
