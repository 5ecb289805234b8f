/*
 * Uploads a local image file for the signed-in user as a multipart POST, sending token, uid,
 * device id, a time-based signature and app and channel fields as text parts beside the file part.
 * The request goes through the shared RetrofitClient, is composed with
 * RxSchedulers.ioMainTransformer(), and only a successful response reaches the caller's callback.
 */
package app.upload;

import android.text.TextUtils;

import com.galnelor.run.base.MyApplication;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.entity.ImagePathInfo;
import com.platform.dai.entity.UserInfo;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.network.SimpleCallback;
import app.user.UserSession;
import app.util.AppUtils;
import app.util.DeviceInfo;
import app.util.PreferenceCache;
import app.util.SignEncoder;
import app.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImageUploader {

    public static void upload(String path, SimpleCallback<ImagePathInfo> callback) {
        UserInfo userInfo = UserSession.getInstance().getUserInfo();

        // With no signed-in user the method returns at once and the callback is never invoked.
        if (userInfo == null) {
            return;
        }

        /**
         * 生成签名
         */
        long time = System.currentTimeMillis();

        /**
         * 拼接请求参数
         */

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("token",PreferenceCache.getInstance().getUserToken());
        queryMap.put("uid",PreferenceCache.getInstance().getUserUid());
        queryMap.put("device_id", AppUtils.getDeviceId(MyApplication.getInstance()));

        // The source string joins the salt, the device id, the uid (or the device id again when
        // the uid is empty) and the timestamp, in that order, before hashing.
        String signSrc = String.format("%s%s%s%s", "YOUR_SIGN_SALT", AppUtils.getDeviceId(MyApplication.getInstance()), (!TextUtils.isEmpty(PreferenceCache.getInstance().getUserUid()) ? PreferenceCache.getInstance().getUserUid() : AppUtils.getDeviceId(MyApplication.getInstance())), time);

        String sign = null;
        // If hashing or signing throws, sign stays null and is still put into the map.
        try {
            sign = SignEncoder.signBytes(StringUtil.md5(signSrc).getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        queryMap.put("sign",sign);
        queryMap.put("os", "android");
        queryMap.put("app_version", AppUtils.getVersionName(MyApplication.getInstance()));
        queryMap.put("channel", DeviceInfo.getInstance().getChannel());
        queryMap.put("versionCode", String.format("%s", DeviceInfo.getInstance().getVersionCode(MyApplication.getInstance())));

        /**
         * 图片文件
         */
        String fileName = userInfo.getUid() + "_" + System.currentTimeMillis() + ".png";
        File file = new File(path);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileName,
                requestFile);

        RetrofitClient.getInstance().create(UploadService.class).uploadImage(queryMap,part)
                .compose(RxSchedulers.ioMainTransformer())
                .subscribe(new BaseObserver<ImagePathInfo>() {
                    @Override
                    public void onSuccess(ImagePathInfo info) {
                        callback.onSuccess(info);
                    }

                    @Override
                    public void onFailure(HttpThrowable e) {

                    }
                });

    }
}
