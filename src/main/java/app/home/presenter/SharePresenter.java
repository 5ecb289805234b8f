package app.home.presenter;

import android.app.Activity;

import com.platform.dai.entity.ActivementShareInfo;
import com.platform.dai.entity.TimeLineShareInfo;
import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.home.api.ShareApi;
import app.main.callback.ShareCallback;
import app.network.SimpleCallback;

import java.util.Map;

/**
 * Forwards share data to the ShareCallback given through setCallback. That callback is used
 * without a null check, so it must be set before any response arrives.
 */
public class SharePresenter {
    public Activity activity;
    public ShareCallback callback;

    public SharePresenter(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void loadShareInfo(String type) {
        ShareApi.shareActivement(type, new SimpleCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The response type picks the route: ActivementShareInfo goes to shareActivement
                // and TimeLineShareInfo to shareTimeLine. Any other type is dropped silently.
                if (response instanceof ActivementShareInfo) {
                    SharePresenter.this.callback.shareActivement((ActivementShareInfo) response);
                } else if (response instanceof TimeLineShareInfo) {
                    SharePresenter.this.callback.shareTimeLine((TimeLineShareInfo) response);
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void requestGoldInfo(Map<String, String> map) {
        ShareApi.fetchShareGold(map, new SimpleCallback<ZhuanZhuanGlodInfo>() {
            @Override
            public void onSuccess(ZhuanZhuanGlodInfo response) {
                SharePresenter.this.callback.shareGold(response);
            }

            @Override
            public void onStart() {
                super.onStart();
                // onShareDone fires when the request starts, before shareGold receives the result.
                SharePresenter.this.callback.onShareDone();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
