/*
 * Exposes the prize actions' server calls as a Retrofit interface. getInstance asks the shared
 * RetrofitClient for an implementation of ActionApi. Each method returns an Observable that sends
 * one POST when it is subscribed, and the Observable yields the server's BaseEntity wrapper around
 * the typed payload.
 */
package action.api;

import com.platform.dai.action.model.ActionEndModel;
import com.platform.dai.action.model.ActionLoadingModel;
import com.platform.dai.action.model.ActionResultModel;
import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.network.RetrofitClient;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The prize actions' endpoints: the running (hundreds) and ended issues, and for one issue its
 * detail, result, a raised chance (count, answering the new state), lucky bag gold and the entry.
 */
public class ActionApiManager {

    /**
     * Builds the interface through the shared client each time it is called, since nothing is
     * cached here. Callers subscribe to the result to send the request.
     */
    public static ActionApi getInstance() {
        return RetrofitClient.getInstance().create(ActionApi.class);
    }

    public interface ActionApi {
        @POST("action/ends")
        Observable<BaseEntity<ActionEndModel>> getEnds();

        @POST("action/hundreds")
        Observable<BaseEntity<ActionLoadingModel>> getHundreds();

        /**
         * The issue id travels as a form field, which is why these methods carry FormUrlEncoded.
         * The two list calls send no body.
         */
        @FormUrlEncoded
        @POST("action/result")
        Observable<BaseEntity<ActionResultModel>> getResult(@Field("id") String id);

        @FormUrlEncoded
        @POST("action/detail")
        Observable<BaseEntity<ActionResultModel>> getDetail(@Field("id") String id);

        @FormUrlEncoded
        @POST("action/count")
        Observable<BaseEntity<Integer>> getCount(@Field("id") String id);

        @FormUrlEncoded
        @POST("action/gold")
        Observable<BaseEntity<ZhuanZhuanGlodInfo>> getGold(@Field("id") String id);

        @FormUrlEncoded
        @POST("action/submit")
        Observable<BaseEntity<Object>> submit(@Field("id") String id);
    }
}
