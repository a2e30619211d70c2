package com.game.BallBlast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LimitCount as Unity calls it: count, limit and pass. */
@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {

    @Test
    public void countIsTrueOnEveryLimitCountthCallOfAType() {
        LimitCount limits = new LimitCount(0, 3, 0);
        assertFalse(limits.count("ad"));
        assertFalse(limits.count("ad"));
        assertFalse(limits.count("hint")); // each type counts on its own
        assertTrue(limits.count("ad"));
        assertFalse(limits.count("ad")); // and starts again
        assertFalse(limits.count("ad"));
        assertTrue(limits.count("ad"));
    }

    @Test
    public void limitIsTrueOnceLimitTimeHasPassed() throws InterruptedException {
        LimitCount limits = new LimitCount(300, 0, 0);
        assertFalse(limits.limit("ad")); // the first call starts the time
        assertFalse(limits.limit("ad"));
        Thread.sleep(400); // it reads the wall clock
        assertFalse(limits.limit("hint")); // each type has its own time
        assertTrue(limits.limit("ad"));
        assertFalse(limits.limit("ad")); // and starts again
    }

    @Test
    public void passIsFalseWhenItsHiddenClassIsMissing() {
        Screen.start();
        // with limitDay 0 any install time found would pass
        assertFalse(new LimitCount(0, 0, 0).pass());
    }
}
