/*
 * Checks GameActivity against the UnityPlayer test double, whose public fields record what the
 * activity forwarded to it: pause, focus, low memory, configuration, destroy and the messages sent
 * to Unity. It also checks what the activity does with BackgroundMusic across the splash fallback
 * and the lifecycle, and checks the back key, the ShowHint toast and Loading. setUp works as in
 * BackgroundMusicTest, with 1000 ms sources and a list of created players, but without emulating a
 * device's invalid state errors.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Records every MediaPlayer made, so a test can see which one the music used and whether
        // it was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        BackgroundMusic.getInstance(RuntimeEnvironment.getApplication()).end(); // the singleton outlives a test
    }

    @Test
    public void startShowsThePlayerAndTheTimerTalksToUnity() throws InterruptedException {
        GameActivity activity = Screen.start();
        // The Unity view is the first child of the content view.
        assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertSame(activity, UnityPlayer.currentActivity);
        Thread.sleep(1200); // the timer runs on its own thread, on the wall clock
        // Runs what the timer thread posted to the main looper, so the messages reach UnityPlayer.
        Screen.run(0.1);
        assertFalse(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void splashFallbackEndsInTheGameMusic() {
        GameActivity activity = Screen.start();
        BackgroundMusic music = BackgroundMusic.getInstance(activity);
        music.playBackgroundMusic("music.wav", true);
        // At 2.9 s after start the test's track is still playing.
        Screen.run(2.9);
        assertTrue(music.isBackgroundMusicPlaying());
        // By 3.1 s the splash fallback has fired and replaced the track.
        Screen.run(0.2);
        // onSplashHide → play(): the game's track has a hidden name: not found, nothing plays
        assertFalse(music.isBackgroundMusicPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // The replacement released the first player and made no second one.
        assertEquals(1, players.size());
    }

    @Test
    public void lifecycleReachesThePlayerAndTheMusic() {
        GameActivity activity = Screen.start();
        UnityPlayer player = activity.mUnityPlayer;
        BackgroundMusic music = BackgroundMusic.getInstance(activity);
        music.playBackgroundMusic("music.wav", true);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        // Before the pause, the player takes the touch.
        assertTrue(activity.onTouchEvent(touch));

        activity.onPause();
        assertTrue(player.paused);
        assertFalse(music.isBackgroundMusicPlaying());
        assertFalse(activity.onTouchEvent(touch)); // a paused player takes no events
        activity.onResume();
        assertFalse(player.paused);
        assertTrue(music.isBackgroundMusicPlaying());

        activity.onWindowFocusChanged(true);
        assertTrue(player.focused);
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW); // only the critical level counts
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        // Two counts: onLowMemory and the critical trim; the running low trim adds none.
        assertEquals(2, player.lowMemoryCount);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        activity.onConfigurationChanged(landscape);
        // The same Configuration object is passed on, not a copy.
        assertSame(landscape, player.configuration);

        activity.onDestroy();
        assertTrue(player.destroyed);
        // onDestroy releases the music player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertFalse(music.isBackgroundMusicPlaying());
    }

    @Test
    public void backKeyQuitsOnItsPress() {
        GameActivity activity = Screen.start();
        // Releasing the back key alone does nothing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // AD_QuitGame → GameSdk.exit → MiAdManager.exit
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showHintShowsAToast() {
        GameActivity activity = Screen.start();
        activity.ShowHint();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // its text is hidden
    }

    @Test
    public void loadingThatMissesThePlayerStaysInert() {
        GameActivity activity = Screen.start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Decor child count before show, to prove show adds no view.
        int children = decor.getChildCount();
        Loading loading = new Loading(); // the class it looks for has a hidden name
        loading.show();
        assertEquals(children, decor.getChildCount());
        // hide after a show that did nothing must not throw.
        loading.hide();
    }
}
