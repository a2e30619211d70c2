/*
 * Checks the privacy flow on first and later starts: the policy dialog, then agreeing to it, which
 * sets Helper.application, then the login dialog and the prevention notice in that order. A later
 * start shows no dialog and sets Helper.application at once. On a short screen the policy's scroll
 * view takes half the height, so the Agree button stays on screen. setUp clears the static
 * Helper.application, so each assertSame shows what this start did.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.game.privacy.LoginDialog;
import com.game.privacy.PreventionDialog;
import com.game.privacy.PrivacyDialog;
import com.math.test.Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Before
    public void setUp() {
        // Static and kept across tests; cleared so a value left behind cannot pass an assert.
        Helper.application = null;
    }

    @Test
    public void firstStartAsksForAgreementThenShowsLoginAndNotice() {
        GameActivity activity = Screen.start();
        PrivacyDialog privacy = showing(PrivacyDialog.class);
        // The policy text is found by its string; its parent is the scroll view.
        TextView policy = Screen.texts(activity.getString(R.string.privacy_text)).get(0);
        assertEquals(R.id.dialogScrollView, ((View) policy.getParent()).getId());
        // Nothing is set up before the user agrees.
        assertNull(Helper.application);

        privacy.findViewById(R.id.btn_enter).performClick();
        assertFalse(privacy.isShowing());
        // PrivacyAgreedCallback → GameSdk.runCallback → InitHelperRunnable → GameApp.initHelper → Helper.hA
        assertSame(activity.getApplication(), Helper.application);
        LoginDialog login = showing(LoginDialog.class);
        login.findViewById(R.id.btn_enter).performClick();
        assertFalse(login.isShowing());
        PreventionDialog notice = showing(PreventionDialog.class);
        notice.findViewById(R.id.btn_enter).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void laterStartRunsTheCallbackAtOnceAndShowsNoDialog() {
        Screen.start();
        showing(PrivacyDialog.class).findViewById(R.id.btn_enter).performClick();
        // Cleared again so the second start's set can be seen.
        Helper.application = null;
        // The shown count before the second start; an unchanged count proves no new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();

        GameActivity later = Screen.start();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertSame(later.getApplication(), Helper.application);
    }

    @Test
    @Config(qualifiers = "w640dp-h200dp")
    public void onAShortScreenThePolicyScrollsInHalfTheHeight() {
        Screen.start();
        Screen.run(0.1);
        PrivacyDialog privacy = showing(PrivacyDialog.class);
        // Half of the 200 high screen.
        assertEquals(100, privacy.findViewById(R.id.dialogScrollView).getHeight());
        int[] at = new int[2];
        View agree = privacy.findViewById(R.id.btn_enter);
        agree.getLocationOnScreen(at);
        // The button's bottom edge is at or above the screen's bottom edge.
        assertFalse(at[1] + agree.getHeight() > 200); // Agree stays on screen
    }

    // the one dialog of this class that is showing
    private static <T extends Dialog> T showing(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found.add(type.cast(dialog));
            }
        }
        // Fails on none as well as on more than one showing.
        assertEquals(1, found.size());
        return found.get(0);
    }
}
