package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.wc.ad.AdContainer;
import com.wc.ad.FeedAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The ad strategy that BannerController gets from the config service before each load; none by default (BannerAdTest). */
@RunWith(RobolectricTestRunner.class)
public class AdStrategyTest extends AdTestBase {

    // a strategy with no entry per type: the no-arg switches and AdSettings.enabled are on
    @Test
    public void anyStrategyPutsSplashAndNativeBannerAtTheBannersGravity() throws Exception {
        GameActivity activity = startWith("{\"on\":1}");
        Screen.run(1);
        View banner = ads.currentView;
        assertSame("banner straight on the decor view, no extra layer", decor(activity), banner.getParent());
        assertTrue(overGame(activity, banner));
        View splash = ads.currentAdView;
        assertEquals(BOTTOM, ((FrameLayout.LayoutParams) splash.getLayoutParams()).gravity);
        assertTrue(overGame(activity, splash));

        Screen.run(30.5);
        View nativeBanner = ads.contentView;
        assertSame(decor(activity), Screen.views(FeedAdView.class).get(0).getRootView());
        assertEquals(BOTTOM, ((FrameLayout.LayoutParams) nativeBanner.getLayoutParams()).gravity);
    }

    // entry 7 (template banner): shown in place, at index 0 of the decor view
    @Test
    public void templateBannerEntryShowsItInPlace() throws Exception {
        GameActivity activity = startWith("{\"7\":1}");
        Screen.run(1);
        assertSame(decor(activity).getChildAt(0), ads.adView);
        assertFalse(overGame(activity, ads.adView));
    }

    // entry 8 (splash): shown in place, at index 0 of the decor view
    @Test
    public void splashEntryShowsItInPlace() throws Exception {
        GameActivity activity = startWith("{\"8\":1}");
        Screen.run(1);
        View splash = decor(activity).getChildAt(0);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, splash.getWidth());
        assertFalse(overGame(activity, splash));
        int shown = 0;
        for (int i = 0; i < decor(activity).getChildCount(); i++) {
            shown += decor(activity).getChildAt(i) instanceof AdContainer ? 1 : 0;
        }
        assertEquals("the banner stays beside it", 2, shown);
    }

    // entry 2: the video network's ad that is no app download is refused, so the interstitial follows
    @Test
    public void videoEntryRefusesThePlainVideoSoTheInterstitialFollows() throws Exception {
        GameActivity activity = startWith("{\"2\":1}");
        Screen.run(1);
        activity.showInterstitial();
        Screen.run(1);
        assertEquals(INTERSTITIAL, fullScreenAd(activity));
    }

    // the strategy is asked again before each load: a changed answer takes effect at the next banner
    @Test
    public void strategyIsAskedBeforeEachLoad() throws Exception {
        GameActivity activity = startWith("{\"on\":1}");
        Screen.run(1);
        assertTrue(overGame(activity, ads.currentView));
        Files.write(Paths.get(System.getProperty("gs.config.file")), "{\"\":{\"7\":1}}".getBytes());
        Screen.run(60);
        assertSame(decor(activity).getChildAt(0), ads.adView);
    }
}
