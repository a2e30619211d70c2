/*
 * Starts the game with Screen, lets time pass, and checks the ads that AdTestBase finds over the
 * game: the template banner at the bottom, the native FeedAdView banner, and the splash at the
 * center. The banner turn switches about every 30 seconds, template then native, so the tests step
 * the clock across those points and check which kind is attached. Closing is done with the ad's
 * own close control, and the asserts read the view's parent to see whether it is still attached.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.wc.ad.CloseIconView;
import com.wc.ad.FeedAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The banner and the splash ad, as GameActivity's start shows them (MiAdManager.init(activity, 80, 75), showAdSplash). */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends AdTestBase {

    @Test
    public void templateBannerAtBottomClosesThenNativeAndTemplateTakeTurns() {
        GameActivity activity = Screen.start();
        Screen.run(1);
        View banner = adAt(activity, BOTTOM);
        assertTrue("template banner over the game", overGame(activity, banner));
        // Integer math: a 720 px wide decor gives 720 * 75 / 100 = 540.
        assertEquals(decor(activity).getWidth() * 75 / 100, banner.getWidth());
        // Flush with the bottom edge of the decor.
        assertEquals(decor(activity).getHeight(), banner.getBottom());

        tapClose(banner);
        assertNull(banner.getParent());
        // 1 + 29 = 30 s after start: the closed banner is not replaced early.
        Screen.run(29);
        assertTrue("nothing before the refresh interval", Screen.views(FeedAdView.class).isEmpty());
        // At 31.5 s the refresh has run and brought the native banner.
        Screen.run(1.5);
        FeedAdView nativeBanner = Screen.views(FeedAdView.class).get(0);
        // The native banner sits in the same decor as the game.
        assertSame(decor(activity), nativeBanner.getRootView());
        assertNull("no template banner on the native turn", adAt(activity, BOTTOM));

        // Another 30 s turns back to the template banner and takes the native one away.
        Screen.run(30);
        assertTrue("template again", overGame(activity, adAt(activity, BOTTOM)));
        assertTrue(Screen.views(FeedAdView.class).isEmpty());
    }

    @Test
    public void nativeBannerClosesWithItsCloseIcon() {
        Screen.start();
        // 31 s reaches the native turn without closing the first banner.
        Screen.run(31);
        assertEquals(1, Screen.views(FeedAdView.class).size());
        Screen.views(CloseIconView.class).get(0).performClick();
        assertTrue(Screen.views(FeedAdView.class).isEmpty());
    }

    @Test
    public void splashAdOverTheGameUntilClosed() {
        GameActivity activity = Screen.start();
        Screen.run(1);
        View splash = adAt(activity, CENTER);
        assertTrue("splash ad over the game", overGame(activity, splash));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, splash.getWidth());
        // 65 s covers the refreshes near 30 and 60 s.
        Screen.run(65);
        assertSame("stays through banner refreshes", decor(activity), splash.getParent());
        tapClose(splash);
        assertNull(splash.getParent());
    }
}
