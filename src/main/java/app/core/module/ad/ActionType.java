/*
 * Only string keys live here, and nothing talks to the SDK. The adIdType fields are plain static,
 * non-final fields. A read sees whatever was written last, and a value copied out early does not
 * follow later changes.
 */
package app.core.module.ad;

/**
 * Ad slot ids handed to the ad SDK as position ids. adIdType1..8 hold the ids of the server's
 * ad_config types 1 to 8: RewardLoader overwrites them at start, and until then they keep these
 * defaults. The named slots are fixed ids of the screens that show ads.
 */
public class ActionType {
    public static String adIdType1 = "ad_type_1";
    public static String adIdType2 = "ad_type_2";
    public static String adIdType3 = "ad_type_3";
    public static String adIdType4 = "ad_type_4";
    public static String adIdType5 = "ad_type_5";
    public static String adIdType6 = "ad_type_6";
    public static String adIdType7 = "ad_type_7";
    public static String adIdType8 = "ad_type_8";

    /** Splash ad of the start screen. */
    public static final String positionId = "splash";

    /** Reward videos. */
    public static final String REWARD_VIDEO = "reward_video";
    /**
     * Separate reward video places each get their own id. The values are passed on unchanged as
     * position ids.
     */
    public static final String REWARD_POSITION = "reward_video_gold";
    public static final String REWARD_VIDEO_POSITION = "reward_video_award";
    public static final String SIGN_DOUBLE_AD_POSITION = "reward_video_sign";

    /** Ads in the reward screens, passed on as their "adPosition" extra. */
    public static final String INFO_AD_POSITION = "info_award";
    /**
     * Only the string value reaches the SDK, so two places sharing one value could not be told
     * apart there.
     */
    public static final String defaultPosition = "info_step";
    public static final String goldPosition = "info_gold_web";
    public static final String GOLD_INFO = "info_dong";
    public static final String REWARD_AD_POSITION = "info_index";

    /** Template ads shown in a container. */
    public static final String TEMPLATE = "template_info";
    /**
     * These go with ChallengeViewHelper.show, which draws a template ad into a container.
     */
    public static final String BANNER = "banner_mine";
    public static final String GUIDE = "template_challenge";

    /** Native ad of AdInformationActivity. */
    public static final String NATIVE = "native_info";

    /** Interstitial ads of the main screens. */
    public static final String RESUME = "interstitial_main";
    /**
     * A second interstitial id for main screens, distinct from RESUME.
     */
    public static final String HOME = "interstitial_main3";
}
