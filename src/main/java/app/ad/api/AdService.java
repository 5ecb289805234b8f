package app.ad.api;

import com.platform.dai.entity.AdOpenShowInfo;
import com.platform.dai.entity.AdRandInfo;
import com.platform.dai.entity.BaseEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AdService {

    /*获取随机广告*/
    @POST("adfrom/rand")
    Observable<BaseEntity<AdRandInfo>> getRandAd();

    /**
     * This endpoint is form-encoded, so every map entry becomes its own body field.
     */
    @FormUrlEncoded
    @POST("magic/display")
    Observable<BaseEntity<AdOpenShowInfo>> postMagicDisplay(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("magic/callback")
    Observable<BaseEntity<Object>> postMagicCallback(@Field("req_id") String reqId);


    /**
     * Sends no body. An empty data response makes AdRequests.reportVideoCallback step progress
     * back by one.
     */
    @POST("v2/video/callback")
    Observable<BaseEntity<Object>> postVideoCallback();

}
