package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.android.mi.StartActivity;
import com.math.test.Helper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** The reward ad as Unity asks for it: GameActivity.ShowRewardAd, then the helper SDK's code (1 reward, 0 none). */
@RunWith(RobolectricTestRunner.class)
public class RewardAdTest {
    private final BooleanSupplier online = StartActivity.onlineStartTimeCallback;

    @After
    public void tearDown() {
        System.clearProperty("ttad.fail");
        StartActivity.onlineStartTimeCallback = online;
    }

    @Test
    public void watchedToTheEndThenClosedRewards() {
        GameActivity activity = Screen.start();
        activity.ShowRewardAd();
        Screen.run(1);
        TextView close = videoClose(activity);
        assertNotNull("the video ad is on screen", close);
        // a tap on the ad is a click, not an end
        ((View) close.getParent()).performClick();
        Screen.run(5);
        assertEquals("no reward before the ad is closed", -1, Helper.adCallback);

        close.performClick();
        Screen.run(1);
        assertEquals(1, Helper.adCallback);
        assertNull("the video ad is gone", videoClose(activity));
    }

    @Test
    public void closedBeforeTheVideoEndsGivesNoReward() {
        GameActivity activity = Screen.start();
        activity.ShowRewardAd();
        Screen.run(2);
        TextView close = videoClose(activity);
        // a tap on the ad doesn't stand for its end
        ((View) close.getParent()).performClick();
        close.performClick();
        Screen.run(1);
        assertEquals(0, Helper.adCallback);
        // the video's end, had it played on, must not turn it into a reward
        Screen.run(5);
        assertEquals(0, Helper.adCallback);
    }

    @Test
    public void noAdToShowGivesNoReward() {
        // the video network has no ad
        System.setProperty("ttad.fail", "true");
        GameActivity activity = Screen.start();
        activity.ShowRewardAd();
        Screen.run(2);
        assertEquals(0, Helper.adCallback);
        assertNull(videoClose(activity));

        // the online gate says no: no ad is asked for, the answer is at once
        System.clearProperty("ttad.fail");
        StartActivity.onlineStartTimeCallback = () -> false;
        Helper.adCallback = -1;
        activity.ShowRewardAd();
        assertEquals(0, Helper.adCallback);
        Screen.run(2);
        assertNull("no ad is shown", videoClose(activity));
    }

    // the close control of the full-screen video ad, which lies over the game in the decor view
    private static TextView videoClose(GameActivity activity) {
        View decor = activity.getWindow().getDecorView();
        for (TextView close : Screen.texts("×")) {
            if (close.getParent().getParent() == decor) {
                return close;
            }
        }
        return null;
    }
}
