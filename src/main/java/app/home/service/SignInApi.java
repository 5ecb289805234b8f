package app.home.service;

import com.platform.dai.entity.BaseEntity;
import com.platform.dai.main.model.ActionOneModel;
import com.platform.dai.main.model.SignInModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 签到
 */

public interface SignInApi {
    /**
     * 签到
     */
    @POST("v2/sign/list")
    Observable<BaseEntity<SignInModel>> loadSignInList();

    /**
     * 加载完成action任务
     */
    @POST("v2/heart/list")
    Observable<BaseEntity<ActionOneModel>> loadActionList();

    /**
     * 爱心
     */
    @FormUrlEncoded
    @POST("v2/heart/draw")
    Observable<BaseEntity<Object>> drawHeart(@Field("hid") String heartId);
}
