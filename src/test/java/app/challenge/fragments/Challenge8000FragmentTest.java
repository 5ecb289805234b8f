/*
 * Covers the 8000-step sign-up panel when the user cannot pay. openSignUp reuses
 * ChallengeFragmentTest.openTab to log in with a set gold balance, switches to the 8000 tab and
 * opens its panel. With 999 gold, the button leads to earning and the server balance stays as it
 * was. With 1000 gold that the server then sets to 0, the server's refusal must leave the joined
 * dialog closed.
 */
package app.challenge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util.PreferenceCache;
import testing.Backend;

/** The 8000-step sign-up when the gold does not cover the fee. */
@RunWith(RobolectricTestRunner.class)
public class Challenge8000FragmentTest {

    @Before
    public void backend() throws Exception {
        Backend.start();
        PreferenceCache.getInstance().putString("argeement", "1");
    }

    @Test
    public void tooLittleGoldSendsTheUserToEarnAndJoinsNothing() throws Exception {
        // 999 is one short of the 1000 the fee takes; the paying test in ChallengeFragmentTest
        // goes from 1000 to 0.
        Challenge8000Fragment f8000 = openSignUp("13900000611", 999);
        assertEquals("余额不足 去赚金币", f8000.signUpPanel.positiveButton.getText().toString());
        f8000.signUpPanel.positiveButton.performClick();
        assertEquals("金币不足，去做任务赚金币吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.until(() -> !f8000.signUpPanel.isShowing(), 2000));
        assertFalse(f8000.dateTabs.isShowing());
        // Backend.field reads the gold straight from the server's record, showing nothing was
        // charged.
        assertEquals(999, Backend.field(Backend.user("13900000611"), "gold"));
    }

    @Test
    public void aJoinTheServerRefusesIsNotShownAsJoined() throws Exception {
        Challenge8000Fragment f8000 = openSignUp("13900000612", 1000);
        assertEquals("立即支付", f8000.signUpPanel.positiveButton.getText().toString());
        // the gold is spent elsewhere before the user pays
        Backend.setField(Backend.user("13900000612"), "gold", 0);
        f8000.signUpPanel.positiveButton.performClick();
        // Waits up to 10 seconds for the refusal's toast. The extra 500 ms then gives a late
        // success path time to open the joined dialog, which must stay closed.
        assertTrue(Backend.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()), 10000));
        Backend.until(() -> false, 500);
        assertFalse(f8000.dateTabs.isShowing());
    }

    /** Opens the challenges tab with the user's gold, then the 8000's sign-up panel. */
    static Challenge8000Fragment openSignUp(String phone, int gold) throws Exception {
        ChallengeFragment tab = ChallengeFragmentTest.openTab(phone, gold);
        tab.mTv8000.performClick();
        Challenge8000Fragment f8000 = tab.f8000;
        // The 8000 fragment's view is made after the tab click, so both its view and the visible
        // sign-up area are polled for.
        assertTrue(Backend.until(() -> f8000.getView() != null && f8000.signUpArea.getVisibility() == View.VISIBLE, 10000));
        f8000.signUpArea.performClick();
        assertTrue(Backend.until(() -> f8000.signUpPanel.isShowing(), 10000));
        return f8000;
    }
}
