/*
 * Retrofit interface for the challenge endpoints under the reach/ path. Two form-encoded POSTs
 * send their field map as the body, and a third POST sends no body. Each returns an RxJava
 * Observable of a BaseEntity wrapper.
 */
package app.challenge.api;

import com.platform.dai.entity.BaseEntity;
import com.platform.dai.entity.StandardApplyEightInfo;
import com.platform.dai.entity.StandardInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChallengeApi {
    /**
     * 加入闯关
     */
    @FormUrlEncoded
    @POST("reach/join")
    Observable<BaseEntity<Object>> joinChallenge(@FieldMap Map<String, String> data);


    /**
     * 询问闯关进入信息
     */
    @FormUrlEncoded
    @POST("reach/entry")
    Observable<BaseEntity<StandardInfo>> enterChallenge(@FieldMap Map<String, String> data);


    /**
     * 获取8000报名资格
     */
    @POST("reach/hint8000")
    Observable<BaseEntity<StandardApplyEightInfo>> fetchEightThousandHint();
}
