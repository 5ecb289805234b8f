/*
 * Tests the challenges tab in the main screen against the Backend helper. Its server keeps
 * entrants per level and day under keys such as "3000@" plus a date. openTab logs a user in with a
 * chosen gold balance and waits until the tab and its 3000 child have views. entrants reaches into
 * the server's map to read or seed joins. The tests cover joining the 3000 issue through its video
 * and the 8000 by paying, yesterday's result dialog, the logged-out layout, and a tab made visible
 * before its view existed.
 */
package app.challenge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.user.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.user.UserSession;
import app.util.PreferenceCache;
import testing.Backend;

/** The challenges tab, from the main screen's tab, against the backend's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeFragmentTest {
    /**
     * The next issue's date in ISO yyyy-MM-dd form, which matches both the server keys and the
     * labels checked below.
     */
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();

    @Before
    public void backend() throws Exception {
        Backend.start();
        PreferenceCache.getInstance().putString("argeement", "1");
    }

    @Test
    public void joinsThe3000AfterTheVideoAndThe8000ByPaying() throws Exception {
        ChallengeFragment tab = openTab("13900000601", 1000);
        Challenge3000Fragment f3000 = tab.f3000;
        // Counted before the join, so after the join the label must read one more.
        int before = entrants("3000@" + TOMORROW).size();
        assertTrue(Backend.until(() -> tab.stepTarget.getText().toString().equals("已有 " + before + " 人报名参加"), 10000));
        assertEquals(View.VISIBLE, f3000.signUpArea.getVisibility());

        // the reward video (ad stand-in) completes, then the join
        f3000.signUpArea.performClick();
        assertTrue(Backend.until(() -> f3000.dateTabs.isShowing(), 10000));
        // The join targets the issue dated tomorrow, and the confirmation names it.
        assertEquals("成功报名" + TOMORROW + "达标赛", f3000.dateTabs.messageView.getText().toString());
        f3000.dateTabs.positiveButton.performClick();
        assertTrue(Backend.until(() -> f3000.joinButton.getText().toString().equals("下期（" + TOMORROW + "）3000步达标赛已报名"), 10000));
        assertEquals("已报名", tab.points.getText().toString());
        assertEquals((before + 1) + " 人报名参加", tab.reachJackpot.getText().toString());

        // the 8000 tab takes the 3000's place on the screen
        tab.mTv8000.performClick();
        Challenge8000Fragment f8000 = tab.f8000;
        assertTrue(Backend.until(() -> f8000.getView() != null && f8000.signUpArea.getVisibility() == View.VISIBLE, 10000));
        // isHidden shows the 3000 fragment is hidden, not removed, when the 8000 takes its place.
        assertTrue(f3000.isHidden());
        assertTrue(f8000.getView().isShown());
        // with the 3000's status row hidden once the tab's own 8000 answer is in
        assertTrue(Backend.until(() -> !tab.reachJackpot.isShown(), 10000));

        f8000.signUpArea.performClick();
        assertTrue(Backend.until(() -> f8000.signUpPanel.isShowing(), 10000));
        assertEquals("立即支付", f8000.signUpPanel.positiveButton.getText().toString());
        f8000.signUpPanel.positiveButton.performClick();
        assertTrue(Backend.until(() -> f8000.dateTabs.isShowing(), 10000));
        // Paying takes the whole 1000, leaving 0 on the server before the confirmation is
        // dismissed.
        assertEquals(0, Backend.field(Backend.user("13900000601"), "gold"));
        f8000.dateTabs.positiveButton.performClick();
        assertTrue(Backend.until(() -> f8000.joinButton.getText().toString().equals("下期（" + TOMORROW + "）8000步达标赛已报名"), 10000));
        // The jackpot reads 1000 per entrant; with two entrants it shows "2000".
        assertEquals(String.valueOf(1000 * entrants("8000@" + TOMORROW).size()), f8000.jackpotText.getText().toString());
    }

    @Test
    public void yesterdaysResultPopsUpAndItsButtonJoinsTheNextIssueAndCloses() throws Exception {
        String phone = "13900000602";
        Backend.login(phone);
        Object user = Backend.user(phone);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // Yesterday's and today's 3000 issues get this user, and yesterday gets 4000 steps in the
        // first slot of its int pair. The tab then finds a finished result and an issue in
        // progress.
        entrants("3000@" + yesterday).add(user);
        entrants("3000@" + LocalDate.now()).add(user);
        ((Map<LocalDate, int[]>) Backend.field(user, "steps")).put(yesterday, new int[]{4000, 0});

        ChallengeFragment tab = openTab(phone, 0);
        assertTrue(Backend.until(() -> tab.toggleableDialog.isShowing(), 10000));
        assertEquals("恭喜获得-" + yesterday, tab.toggleableDialog.messageView.getText().toString());
        // The dialog's title carries 100 for yesterday's result.
        assertEquals("100", tab.toggleableDialog.titleView.getText().toString());
        assertEquals(View.VISIBLE, tab.toggleableDialog.layoutResult.getVisibility());
        // today's issue, joined yesterday, is under way
        assertEquals("进行中", tab.points.getText().toString());

        tab.toggleableDialog.positiveButton.performClick();
        // The dialog's button opens the 3000's join confirmation and closes itself, so both
        // conditions are polled together.
        assertTrue(Backend.until(() -> tab.f3000.dateTabs.isShowing() && !tab.toggleableDialog.isShowing(), 10000));
        assertTrue(entrants("3000@" + TOMORROW).contains(user));
    }

    @Test
    public void withoutLoginTheTabOffersLogin() throws Exception {
        // Both the stored user and the in-memory info are cleared so the tab sees nobody logged
        // in.
        UserSession.getInstance().clearUser();
        UserSession.getInstance().setUserInfo(null);
        ChallengeFragment tab = openTab(null, 0);
        assertEquals(View.VISIBLE, tab.notLoginLayout.getVisibility());
        assertEquals(View.GONE, tab.scrollView.getVisibility());

        tab.mBtnLogin.performClick();
        Intent next;
        // Started activities are drained until the login screen appears, since the main screen may
        // have started others first. next ends null if it never does.
        while ((next = shadowOf(tab.getActivity()).getNextStartedActivity()) != null
                && !next.getComponent().getClassName().equals(LoginActivity.class.getName())) {
        }
        assertFalse(next == null);
    }

    /** A pager may show the tab before its view is made: the tab loads once the view is there. */
    @Test
    public void aTabShownBeforeItsViewIsMadeLoadsWithTheView() throws Exception {
        Backend.login("13900000603");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ChallengeFragment tab = new ChallengeFragment();
        // The hint is set before the add, so the tab is marked shown while it still has no view.
        tab.setUserVisibleHint(true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The entrant label filling in shows that the load ran once the view existed.
        assertTrue(Backend.until(() -> tab.stepTarget.getText().toString().startsWith("已有 "), 10000));
    }

    /** Logs in (phone null: nobody), sets the user's gold on the server, opens the challenges tab. */
    static ChallengeFragment openTab(String phone, int gold) throws Exception {
        if (phone != null) {
            Backend.login(phone);
            // the new-user reward, taken already, adds nothing
            Backend.setField(Backend.user(phone), "newUserGold", true);
            Backend.setField(Backend.user(phone), "gold", gold);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking secondTab brings the challenges tab onto the screen.
        main.indicator.secondTab.performClick();
        // A one-element array lets the lambda record the fragment it finds.
        ChallengeFragment[] tab = new ChallengeFragment[1];
        Backend.until(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ChallengeFragment && f.getView() != null) tab[0] = (ChallengeFragment) f;
            }
            // The tab counts as ready only once its 3000 child has a view too, because the tests
            // reach into that child's widgets.
            return tab[0] != null && tab[0].f3000.getView() != null;
        }, 10000);
        // The poll's result is not checked, so this is null if no tab appeared within 10 seconds.
        return tab[0];
    }

    /** The users joined to a level's issue, "level@date". */
    static List<Object> entrants(String key) throws Exception {
        // computeIfAbsent stores an empty list for an unseen key, so anything added to the
        // returned list lands in the server's map.
        return ((Map<String, List<Object>>) Backend.field(Backend.server, "challenges")).computeIfAbsent(key, k -> new ArrayList<>());
    }
}
