package com.game.BallBlast;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wc.ad.AdContainer;
import com.wc.ad.BannerController;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

/** What the ad tests share: a clean BannerController and system properties, a strategy file, the ads on the decor view. */
abstract class AdTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final BannerController ads = BannerController.Holder.INSTANCE;

    @Before
    public void resetAds() {
        ads.setStrategy("");
        ads.cancelTimeout(7);
        ads.clearAd();
        ads.feedTurn = false;
    }

    @After
    public void clearAll() {
        resetAds();
        System.clearProperty("gs.config.file");
        System.clearProperty("mmad.fail");
        System.clearProperty("ttad.fail");
    }

    // starts the game with this strategy served for the app's key ("", hidden) by the config service
    GameActivity startWith(String strategy) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), ("{\"\":" + strategy + "}").getBytes());
        System.setProperty("gs.config.file", file.getPath());
        return Screen.start();
    }

    static ViewGroup decor(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    // the ad containers on the decor view, at this gravity (Gravity.BOTTOM: the banner; CENTER: the splash)
    static View adAt(Activity activity, int gravity) {
        View found = null;
        for (int i = 0; i < decor(activity).getChildCount(); i++) {
            View child = decor(activity).getChildAt(i);
            if (child instanceof AdContainer && ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity == gravity) {
                if (found != null) {
                    throw new AssertionError("two ads at gravity " + gravity);
                }
                found = child;
            }
        }
        return found;
    }

    // whether the ad is drawn over the game's content (after it in the decor view) rather than under it
    static boolean overGame(Activity activity, View ad) {
        View game = (View) activity.findViewById(android.R.id.content).getParent();
        return decor(activity).indexOfChild(ad) > decor(activity).indexOfChild(game);
    }

    static final int VIDEO = Color.rgb(20, 20, 20);
    static final int INTERSTITIAL = Color.rgb(120, 40, 160);

    // the colour of the full-screen ad on the decor view (the video's or the interstitial's placeholder), 0 if none
    static int fullScreenAd(Activity activity) {
        int found = 0;
        for (int i = 0; i < decor(activity).getChildCount(); i++) {
            View child = decor(activity).getChildAt(i);
            if (child.getClass() == FrameLayout.class && child.getBackground() instanceof ColorDrawable) {
                found = ((ColorDrawable) child.getBackground()).getColor();
            }
        }
        return found;
    }

    // taps the ad's own close control, the "×" of the network's placeholder
    static void tapClose(View ad) {
        for (TextView text : Screen.texts("×")) {
            for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v == ad) {
                    text.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no × in " + ad);
    }

    static final int BOTTOM = Gravity.BOTTOM;
    static final int CENTER = Gravity.CENTER;
}
