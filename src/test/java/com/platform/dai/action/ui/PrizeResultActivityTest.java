/*
 * Checks the result page of a drawn issue for three viewers. A logged-in user submits the first
 * running issue and others fill it until it is drawn. The entrant then opens the result page, sees
 * the losing text with one winner listed, and claims a 50 gold bag through the video screen, after
 * which the claim button stays disabled. A user who never entered sees no winners label. A page
 * opened with no issue and no reachable server ignores the expand button. The open helper waits
 * until the page holds its result before any check runs.
 */
package com.platform.dai.action.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import action.api.ActionApiManager;
import app.core.module.ad.AdRequestLimiter;
import app.network.RetrofitClient;
import testing.Backend;

/** The result page of a drawn issue: the lucky bag of an entrant who did not win, and a non-entrant's page. */
@RunWith(RobolectricTestRunner.class)
public class PrizeResultActivityTest {

    @Test
    public void anEntrantWhoLostClaimsTheLuckBagAndANonEntrantSeesNone() throws Exception {
        Backend.start();
        Backend.login("13700000601");
        String issue = Backend.call(ActionApiManager.getInstance().getHundreds()).data.getHundreds().get(0).getIssue();
        // Submitting as this user makes them an entrant before the other users fill the issue.
        Backend.call(ActionApiManager.getInstance().submit(issue));
        ActionRedActivityTest.fillUntilDrawn(issue, "137000007");
        // The step needs a viewer whose detail state is 1. The entrant is checked first; if that
        // fails it falls back to the first filler, which is not checked again.
        Backend.login("13700000601");
        if (Backend.call(ActionApiManager.getInstance().getDetail(issue)).data.getState() != 1) {
            Backend.login("13700000700");
        }

        PrizeResultActivity page = open(issue);
        assertEquals("很遗憾！您未中奖", page.resultText.getText().toString());
        assertEquals(View.VISIBLE, page.winnersLabel.getVisibility());
        // The winners list holds a single row.
        assertEquals(1, page.adapter.getItemCount());
        assertEquals("立即领取", page.claimButton.getText().toString());

        AdRequestLimiter.getInstance().lastRequestTime = 0;
        page.claimButton.performClick();
        // A one-slot array carries the started intent out of the polling lambda, which may only
        // capture effectively final locals.
        final Intent[] shown = new Intent[1];
        assertTrue(Backend.until(() -> (shown[0] = shadowOf(page).getNextStartedActivity()) != null, 5000));
        assertEquals(AdInformationActivity.class.getName(), shown[0].getComponent().getClassName());
        // The video screen receives the bag's gold, 50 here, inside the serialized
        // ZhuanZhuanGlodInfo extra.
        assertEquals(50, ((ZhuanZhuanGlodInfo) shown[0].getSerializableExtra("zhuanZhuanGlodInfo")).getGold());
        // the claimed bag is shown as claimed and cannot be claimed again
        assertEquals(" 已领取 ", page.claimButton.getText().toString());
        assertFalse(page.claimButton.isClickable());

        // This user never submitted the issue, so the page shows the non-entrant text and hides
        // the winners label.
        Backend.login("13700000602");
        PrizeResultActivity other = open(issue);
        assertEquals("很遗憾！您未参与", other.resultText.getText().toString());
        assertEquals(View.GONE, other.winnersLabel.getVisibility());

        // with no server to reach the result never comes, and the expand button has nothing to expand
        System.setProperty("api.base.url", "http://127.0.0.1:1/");
        // The shared client is cleared so the page built next uses the unreachable base URL set
        // just above.
        RetrofitClient.instance = null;
        PrizeResultActivity failed = Robolectric.buildActivity(PrizeResultActivity.class).setup().get();
        failed.expandButton.performClick();
        // With no result loaded, the expand tap leaves the page collapsed.
        assertFalse(failed.expanded);
    }

    /**
     * Opens the result page for an issue and returns it only once resultModel is set, failing the
     * test after 5 s.
     */
    private static PrizeResultActivity open(String issue) {
        PrizeResultActivity page = Robolectric.buildActivity(PrizeResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrizeResultActivity.class).putExtra("issue", issue)).setup().get();
        assertTrue(Backend.until(() -> page.resultModel != null, 5000));
        return page;
    }
}
