/*
 * Exercises the prize list screens through the real backend, reaching every step by clicks on the
 * app's own views. The first test opens the main screen, waits for the home tab's six cards and
 * records which page each card's icon starts. The second signs up for and raises the odds on a
 * running issue, opens the rules page, and has other users fill the issue until it is drawn. It
 * then switches to the ended list to claim that issue's lucky bag. fillUntilDrawn is shared with
 * PrizeResultActivityTest, and card reads the card view out of a bound row.
 */
package com.platform.dai.action.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.galnelor.run.advert.AdInformationActivity;
import com.galnelor.run.base.BaseTitleBar;
import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.R;
import com.platform.dai.action.widget.ActionLoadingCardView;
import com.platform.dai.action.widget.ActionStartCardView;
import com.platform.dai.main.ui.MainActivity;
import com.platform.dai.main.widget.ActionCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import action.api.ActionApiManager;
import app.card.adapter.CardViewHolder;
import app.core.module.ad.AdRequestLimiter;
import app.home.fragment.HomeTabFragment;
import app.home.fragment.StepHomeFragment;
import app.step.counter.StepManager;
import app.util.PreferenceCache;
import testing.Backend;

/** The prize issues page, its running and ended lists, and their cards' videos and requests. */
@RunWith(RobolectricTestRunner.class)
public class ActionRedActivityTest {

    @Test
    public void theHomeTabsCardsOpenTheirPagesThePrizeCardTheIssues() throws Exception {
        Backend.start();
        // The preference key is written as the app spells it; it is set before the main screen is
        // built so that the screen sees the value.
        PreferenceCache.getInstance().putString("argeement", "1");
        Backend.login("13700000102");
        // as the app's start (WelComActivity) does: the step counter broadcasts through the app
        StepManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        HomeTabFragment tab = null;
        // The home tab is picked out of the fragments the main screen has attached; the last
        // HomeTabFragment found wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeTabFragment) tab = (HomeTabFragment) f;
        }
        StepHomeFragment steps = tab.mStepFragment;
        // Six cards is the full set the assertion below expects, so nothing is clicked before all
        // of them are bound.
        assertTrue(Backend.until(() -> steps.adapter.getItemCount() == 6, 5000));
        // A condition that never holds turns Backend.until into a plain wait of 300 ms, which lets
        // the setup's pending work finish.
        Backend.until(() -> false, 300);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // Each position is scrolled into view first; card() needs a bound view holder, and an
            // unbound position would give null.
            steps.recyclerView.scrollToPosition(i);
            Backend.until(() -> false, 100);
            ActionCardView icon = (ActionCardView) card(steps.recyclerView, i);
            icon.iconView.performClick();
            Intent page = Backend.next(main, 5000);
            // Each entry joins the card title, the started page's short class name and its "url"
            // extra, which is null for the native pages.
            opened.add(icon.titleView.getText() + " " + page.getComponent().getShortClassName() + " " + page.getStringExtra("url"));
        }
        assertEquals(Arrays.asList("运动 .webview.ui.WebViewDongActivity null", "赚金币 .webview.ui.WebViewZhuanActivity null",
                "我的成就 .activitys.AchievementActivity null", "邀请好友 .activitys.InvitationFriendsActivity null",
                "领百元 .action.ui.ActionRedActivity null", "红包 .webview.ui.WebViewObjActivity " + Backend.server.baseUrl() + "ng/redpacket"), opened);
        // Destroying the controller ends the main screen along with its state before the next
        // test.
        screen.destroy(); // the main screen's flags go with it
    }

    @Test
    public void joinAndRaiseOddsOnTheRunningCardThenClaimTheLuckBagOnTheEndedCard() throws Exception {
        Backend.start();
        Backend.login("13700000101");
        // The activity starts on its running list (firstFragment), which has to load at least one
        // card before the first card is read.
        ActionRedActivity red = Robolectric.buildActivity(ActionRedActivity.class).setup().get();
        assertTrue(Backend.until(() -> red.firstFragment.adapter.getItemCount() > 0, 5000));
        ActionLoadingCardView running = (ActionLoadingCardView) card(red.firstFragment.recyclerView, 0);
        String issue = running.bean.getIssue();
        assertEquals(" 立即\n 报名", running.statusText.getText().toString());

        // sign up, then one more coupon: each after a video, each opening the prize page
        for (String label : new String[]{"  提高\n中奖率", "  提高\n中奖率"}) {
            AdRequestLimiter.getInstance().lastRequestTime = 0;
            running.actionButton.performClick();
            // Every tap opens the prize page for this card's issue, which the two checks below
            // confirm through its class and "issue" extra.
            Intent prize = Backend.next(red, 5000);
            assertEquals(ActionPrizeActivity.class.getName(), prize.getComponent().getClassName());
            assertEquals(issue, prize.getStringExtra("issue"));
            assertEquals(label, running.statusText.getText().toString());
        }

        ((BaseTitleBar) red.findViewById(R.id.titleBar2)).submitButton.performClick();
        assertEquals(ActionRuleActivity.class.getName(), Backend.next(red, 5000).getComponent().getClassName());

        // the issue fills up and is drawn; an entrant who did not win sees its lucky bag
        fillUntilDrawn(issue, "137000002");
        // The step needs a login whose result state for this issue is 1. It keeps the last filler
        // if that already holds, else tries the test's own user, and else falls back to the first
        // filler without checking again.
        if (Backend.call(ActionApiManager.getInstance().getResult(issue)).data.getState() != 1) {
            Backend.login("13700000101");
        }
        if (Backend.call(ActionApiManager.getInstance().getResult(issue)).data.getState() != 1) {
            Backend.login("13700000200");
        }
        // The ended list loads only after its tab is chosen, so its adapter may still be null
        // while the wait polls it.
        red.tabSecond.performClick();
        assertTrue(Backend.until(() -> red.secondFragment.adapter != null && red.secondFragment.adapter.getItemCount() > 0, 5000));
        ActionStartCardView ended = null;
        // Every ended card is read and the one whose issue matches is kept; a miss leaves null and
        // fails at the next line.
        for (int i = 0; i < red.secondFragment.adapter.getItemCount(); i++) {
            ActionStartCardView card = (ActionStartCardView) card(red.secondFragment.recyclerView, i);
            if (card.bean.getIssue().equals(issue)) ended = card;
        }
        assertEquals("立即领取", ended.claimButton.getText().toString());

        // a tap on the card claims the bag after a video, shows its gold, then the result page
        AdRequestLimiter.getInstance().lastRequestTime = 0;
        // A single tap starts two activities, the gold video screen and the result page, in an
        // order the step does not rely on, so both are collected into a set.
        ended.prizeArea.performClick();
        Set<String> started = new HashSet<>();
        started.add(Backend.next(red, 5000).getComponent().getClassName());
        started.add(Backend.next(red, 5000).getComponent().getClassName());
        assertEquals(new HashSet<>(Arrays.asList(AdInformationActivity.class.getName(),
                PrizeResultActivity.class.getName())), started);
        assertEquals(" 已领取 ", ended.claimButton.getText().toString());
    }

    /** Other users sign up for the issue until it is drawn. */
    static void fillUntilDrawn(String issue, String phonePrefix) {
        for (int i = 0; i < 100; i++) {
            Backend.login(phonePrefix + String.format("%02d", i));
            if (!"empty".equals(Backend.call(ActionApiManager.getInstance().submit(issue)).outcome)) return;
        }
    }

    /**
     * Returns the card view of the row bound at that position; an unbound position yields a null
     * holder and a NullPointerException on its cardView.
     */
    private static BaseCardView card(RecyclerView list, int position) {
        return ((CardViewHolder) list.findViewHolderForAdapterPosition(position)).cardView;
    }
}
