/*
 * Walks the chain behind showInterstitial one step at a time: with no failures the video shows;
 * with ttad.fail the interstitial shows; with mmad.fail=interstitial as well, the floating
 * FeedAdContainer native ad shows. The two system properties make the ad network doubles fail, and
 * AdTestBase's fullScreenAd reports which full-screen kind is on screen (VIDEO, INTERSTITIAL or
 * 0). The last test reads the BannerController log to count reported shows and clicks.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.wc.ad.CloseIconView;
import com.wc.ad.FeedAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Unity's showInterstitial → MiAdManager.showInsert: the video, else the interstitial, else the floating native ad. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest extends AdTestBase {

    /**
     * One second before the call lets startup ads settle; one second after lets the ad load and
     * show.
     */
    private GameActivity showInterstitial() {
        GameActivity activity = Screen.start();
        Screen.run(1);
        activity.showInterstitial();
        Screen.run(1);
        return activity;
    }

    @Test
    public void fullScreenVideoUntilClosedAndNoFallback() {
        GameActivity activity = showInterstitial();
        assertEquals(VIDEO, fullScreenAd(activity));
        tapClose(lastChild(activity));
        // Six seconds with nothing new proves a close does not start the next ad in the chain.
        Screen.run(6);
        assertEquals("closed, and a close is no failure", 0, fullScreenAd(activity));
        assertTrue(Screen.views(FeedAdContainer.class).isEmpty());
    }

    @Test
    public void videoFailsThenFullScreenInterstitial() {
        System.setProperty("ttad.fail", "true");
        GameActivity activity = showInterstitial();
        assertEquals(INTERSTITIAL, fullScreenAd(activity));
        tapClose(lastChild(activity));
        Screen.run(6);
        assertEquals(0, fullScreenAd(activity));
        assertTrue(Screen.views(FeedAdContainer.class).isEmpty());
    }

    @Test
    public void interstitialFailsTooThenFloatingNativeAdDraggedAndClosed() {
        System.setProperty("ttad.fail", "true");
        System.setProperty("mmad.fail", "interstitial");
        GameActivity activity = showInterstitial();
        assertEquals(0, fullScreenAd(activity));
        FeedAdContainer ad = Screen.views(FeedAdContainer.class).get(0);
        // The floating ad has its own window, so its position is in the root view's
        // WindowManager.LayoutParams.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) ad.getRootView().getLayoutParams();
        int x = at.x;
        int y = at.y;
        // Dragging from (300, 300) to (250, 400) moves by dx = -50, dy = +100, and the window
        // moves by the same.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 400, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 250, 400, 0));
        at = (WindowManager.LayoutParams) ad.getRootView().getLayoutParams();
        assertEquals(x - 50, at.x);
        assertEquals(y + 100, at.y);

        // The banner and splash have close icons too; only the one whose parent is the floating ad
        // is clicked.
        for (CloseIconView close : Screen.views(CloseIconView.class)) {
            if (close.getParent() == ad) {
                close.performClick();
            }
        }
        Screen.run(1);
        assertTrue(Screen.views(FeedAdContainer.class).isEmpty());
    }

    // shows and clicks go to the ad report (the log): the banner's and the splash's shows, the interstitial's show and click
    @Test
    public void shownAndClickedAreReported() {
        System.setProperty("ttad.fail", "true");
        GameActivity activity = showInterstitial();
        lastChild(activity).performClick();
        assertEquals(3, reported(1));
        assertEquals(1, reported(4));
    }

    private static long reported(int event) {
        // Matches "event [<fields>, N, <last field without comma>]", so N is the next to last
        // field; "event [a, 1, b]" counts for 1.
        return ShadowLog.getLogsForTag("BannerController").stream()
                .filter(log -> log.msg.matches("event \\[.*, " + event + ", [^,]*]")).count();
    }

    private static View lastChild(GameActivity activity) {
        // The last decor child is the view added most recently, here the newest ad.
        return decor(activity).getChildAt(decor(activity).getChildCount() - 1);
    }
}
