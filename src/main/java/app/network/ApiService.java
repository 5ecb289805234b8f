/*
 * Declares the server endpoints as a Retrofit interface. Each method is a POST to a path without a
 * leading slash, so it resolves under the base URL's path set in RetrofitClient. Methods marked
 * FormUrlEncoded send their map as form fields, and the rest send no fields. Each answer is a
 * BaseEntity wrapper whose code, msg and data BaseObserver turns into callbacks. Since every
 * method here is a POST, RequestMethodInterceptor signs them all through BodySignInterceptor.
 */
package app.network;

import com.platform.dai.entity.AcheIconInfo;
import com.platform.dai.entity.ActivementShareInfo;
import com.platform.dai.entity.AdConfigInfo;
import com.platform.dai.entity.AdShowInfo;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.CheckUpdateInfo;
import com.platform.dai.entity.IndexBackGroundInfo;
import com.platform.dai.entity.IndexDayTaskInfo;
import com.platform.dai.entity.PaoBuInfo;
import com.platform.dai.entity.PaoBuInfoHistoryInfo;
import com.platform.dai.entity.RunList;
import com.platform.dai.entity.TimeLineShareInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.entity.UserInfomation;
import com.platform.dai.entity.UserTotalGold;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;
import com.platform.dai.main.model.IndexModel;
import com.platform.dai.user.model.SignModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    /**
     * Retrofit rejects a null params map, or one holding a null key or value, before any request
     * is sent. Each entry becomes one form field.
     */
    @POST("home/v2")
    @FormUrlEncoded
    Observable<BaseEntity<IndexModel>> getHomeV2(@FieldMap Map<String, String> params);

    /**
     * With no body parameter, Retrofit still sends a POST, using an empty body.
     */
    @POST("apk/v2")
    Observable<BaseEntity<CheckUpdateInfo>> getCheckUpdate();

    /**
     * An empty JSON array gives an empty, non-null list, so BaseObserver calls onSuccess rather
     * than onEmptyData.
     */
    @POST("bubu/list")
    Observable<BaseEntity<List<RunList>>> getBubuList();

    @POST("skin")
    Observable<BaseEntity<IndexBackGroundInfo>> getSkin();

    @POST("run/info")
    Observable<BaseEntity<PaoBuInfo>> getRunInfo();

    @POST("run/history")
    Observable<BaseEntity<List<PaoBuInfoHistoryInfo>>> getRunHistory();


    /**
     * Binding calls and both logins return UserInfo, so the same model fills the result whichever
     * way the user signs in.
     */
    @POST("user/bindwx")
    @FormUrlEncoded
    Observable<BaseEntity<UserInfo>> bindWx(@FieldMap Map<String, String> params);

    @POST("user/bindmob")
    @FormUrlEncoded
    Observable<BaseEntity<UserInfo>>bindMobile(@FieldMap Map<String, String> params);

    /**
     * With Object as the data type, Gson yields a map, list, string, number or boolean from
     * whatever JSON sits in data. A missing or null data field makes BaseObserver call onEmptyData
     * instead of onSuccess.
     */
    @POST("user/bindinv")
    @FormUrlEncoded
    Observable<BaseEntity<Object>>bindInviter(@FieldMap Map<String, String> params);


    @POST("user/mob_verify")
    @FormUrlEncoded
    Observable<BaseEntity<Object>>verifyMobile(@FieldMap Map<String, String> params);


    @POST("user/mob_login")
    @FormUrlEncoded
    Observable<BaseEntity<UserInfo>>mobLogin(@FieldMap Map<String, String> params);

    @POST("ad/show")
    Observable<BaseEntity<AdShowInfo>>onAdShow();

    @POST("user/wx_login")
    @FormUrlEncoded
    Observable<BaseEntity<UserInfo>> wxLogin(@FieldMap Map<String, String> params);


    /**
     * A list of ad configuration entries. As with the other list answers, an empty array still
     * counts as success.
     */
    @POST("ad_config")
    Observable<BaseEntity<List<AdConfigInfo>>> getAdConfig();

    @POST("gold/query")
    Observable<BaseEntity<UserTotalGold>> getGoldQuery();

    @POST("user/signout")
    Observable<BaseEntity<Object>>signOut();

    @POST("ache/ready")
    Observable<BaseEntity<AcheIconInfo>> getAcheReady();

    @POST("user/info")
    Observable<BaseEntity<UserInfomation>> getUserInfo();

    /**
     * These gold and draw endpoints share ZhuanZhuanGlodInfo as their result, so one handler type
     * can serve all of them.
     */
    @POST("gold/consume")
    @FormUrlEncoded
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> consumeGold(@FieldMap Map<String, String> params);

    @POST("dongdong/draw")
    @FormUrlEncoded
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> dongdongDraw(@FieldMap Map<String, String> params);

    @POST("timeline/share")
    Observable<BaseEntity<TimeLineShareInfo>> getTimelineShare();

    @POST("zhuanzhuan/sign/mul")
    @FormUrlEncoded
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> signMultiple(@FieldMap Map<String, String> params);

    @POST("gold/new_user")
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> getNewUserGold();

    @POST("zhuanzhuan/sign")
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> getSign();

    @POST("zhuanzhuan/report")
    @FormUrlEncoded
    Observable<BaseEntity<Object>> reportZhuanzhuan(@FieldMap Map<String, String> params);

    @POST("zhuanzhuan/display")
    @FormUrlEncoded
    Observable<BaseEntity<IndexDayTaskInfo>> getDisplayTask(@FieldMap Map<String, String> params);

    @POST("achievement/share")
    @FormUrlEncoded
    Observable<BaseEntity<ActivementShareInfo>> shareAchievement(@FieldMap Map<String, String> params);

    @POST("zhuanzhuan/draw")
    @FormUrlEncoded
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> drawLottery(@FieldMap Map<String, String> params);

    @POST("zhuanzhuan/achievement/draw")
    @FormUrlEncoded
    Observable<BaseEntity<ZhuanZhuanGlodInfo>> achievementDraw(@FieldMap Map<String, String> params);

    /**
     * Report endpoints carry their data only in the form fields. Their answer data is Object, so
     * success depends mainly on the code.
     */
    @POST("run/report")
    @FormUrlEncoded
    Observable<BaseEntity<Object>> reportRun(@FieldMap Map<String, String> params);


    @POST("user/send_cid")
    @FormUrlEncoded
    Observable<BaseEntity<Object>> sendCid(@FieldMap Map<String, String> params);

    @POST("stepact/inviter")
    @FormUrlEncoded
    Observable<BaseEntity<Object>> stepInviter(@FieldMap Map<String, String> params);

    @POST("user/register")
    @FormUrlEncoded
    Observable<BaseEntity<UserInfo>> register(@FieldMap Map<String, String> params);

    @POST("user/sign_remind")
    @FormUrlEncoded
    Observable<BaseEntity<List<SignModel>>> getSignRemind(@FieldMap Map<String, String> params);
}
