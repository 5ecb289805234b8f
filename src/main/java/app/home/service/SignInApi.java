package app.home.service;

import com.platform.dai.entity.BaseEntity;
import com.platform.dai.main.model.ActionOneModel;
import com.platform.dai.main.model.SignInModel;

import i.a.l_2;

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
    l_2<BaseEntity<SignInModel>> loadSignInList();

    /**
     * 加载完成action任务
     */
    @POST("v2/heart/list")
    l_2<BaseEntity<ActionOneModel>> loadActionList();

    /**
     * 爱心
     */
    @FormUrlEncoded
    @POST("v2/heart/draw")
    l_2<BaseEntity<Object>> drawHeart(@Field("hid") String heart_id);
}
