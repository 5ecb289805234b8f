/*
 * Covers the achievements page for a user who has reported one run. The first test reaches the
 * page from the mine tab and checks its web page address and settings. It then fills the timeline
 * card with the user, the achievement and a QR code, and saves the share image to a file. It also
 * has the page's script bridge ask for achievement 4's card, which is saved about 3 s later. The
 * second test calls the bridge for an achievement the user has not made, which is refused with no
 * card saved, and then for a made one, which starts the video screen with the reward.
 */
package com.platform.dai.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.galnelor.run.advert.AdInformationActivity;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.home.fragment.MineFragment;
import app.network.RetrofitClient;
import testing.Backend;
import testing.MainScreen;

/** The achievements page, its share cards with their QR codes, and its gold. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AchievementActivityTest {
    /**
     * The rule supplies the main screen that the first test opens through mainScreen.open().
     */
    @Rule
    public MainScreen mainScreen = new MainScreen();

    /**
     * The logged-in user, kept so the timeline card's name can be compared with it.
     */
    UserInfo user;

    /** A user who has made a first run, which is achievement 4. */
    @Before
    public void runner() throws Exception {
        // The run reported here, 1.00 km in 400 s, is the one the page counts as achievement 4.
        user = Backend.login("13900001011");
        Map<String, String> run = new HashMap<>();
        run.put("distance", "1.00");
        run.put("duration", "400");
        Backend.call(RetrofitClient.getInstance().getApiService().reportRun(run));
    }

    @Test
    public void fromTheMineTabThePageOpensAndItsCardsAreSharedAsImagesWithQrCodes() {
        MainActivity main = mainScreen.open();
        MineFragment mine = MainScreen.mineTab(main);
        mine.achievementLayout.performClick();
        // The page is built from the intent the click started; a wait of 0 suits a start that
        // happens during the click.
        AchievementActivity page = Robolectric.buildActivity(AchievementActivity.class,
                Backend.next(main, 0)).setup().get();
        assertEquals(Backend.server.baseUrl() + "ng/attainment", page.webView.getUrl());
        assertFalse(page.webView.getSettings().getSavePassword());

        // the timeline card: the user, the achievements made and a QR code
        assertTrue(Backend.until(() -> page.timelineQrCode.getDrawable() != null, 5000));
        assertEquals(user.getName(), page.timelineUserName.getText().toString());
        assertEquals("第一次跑步", page.badgeText1.getText().toString());
        page.layoutShareButton.performClick();
        // The share button writes the timeline card to the file at timelineImagePath, which must
        // not be empty.
        assertTrue(new File(page.timelineImagePath).length() > 0);

        // the page asks to share achievement 4: its card gets a QR code 3 s later and is saved
        page.new Js2JavaInterface().shareAchievement("4");
        // The wait is longer than 5 s because the card gets its QR code about 3 s after the
        // request.
        assertTrue(Backend.until(() -> page.cardImagePath != null, 8000));
        assertEquals("第一次跑步", page.achieveName.getText().toString());
        assertTrue(page.qrCodeView.getDrawable() instanceof BitmapDrawable);
        assertTrue(new File(page.cardImagePath).length() > 0);
    }

    @Test
    public void anAchievementNotMadeIsRefusedAndAMadeOneGivesGoldAfterTheVideo() {
        AchievementActivity page = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        page.new Js2JavaInterface().shareAchievement("3");
        assertTrue(Backend.until(() -> "成就未达成".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The 3.5 s wait goes past the card's 3 s delay, so a null path proves no card was saved
        // for the refused achievement.
        Backend.until(() -> false, 3500);
        assertNull(page.cardImagePath);

        // The bridge method is called by its name as it stands, with achievement "4" and 100 gold.
        page.new Js2JavaInterface().activementgetGlod("4", "100");
        Intent reward = Backend.next(page, 8000);
        assertNotNull(reward);
        assertEquals(AdInformationActivity.class.getName(), reward.getComponent().getClassName());
        // The reward's type travels as the "glodtype" int extra, and its amount in the serialized
        // ZhuanZhuanGlodInfo.
        assertEquals(2001, reward.getIntExtra("glodtype", 0));
        assertEquals(100, ((ZhuanZhuanGlodInfo) reward.getSerializableExtra("zhuanZhuanGlodInfo")).getGold());
    }
}
