/*
 * Picks one of two GoldApi requests by multiplier. A nonzero value is sent as "mul" to
 * fetchGoldExtra and its result is forwarded to onSuccess; zero calls fetchGoldBase and turns its
 * success into onStart, dropping the data.
 */
package app.home.api;

import com.platform.dai.entity.ZhuanZhuanGlodInfo;

import app.network.SimpleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币倍率相关BO类
 */
public class GoldMultiplierApi {

    public static void fetchGoldMultiplier(int mul, final SimpleCallback<ZhuanZhuanGlodInfo> callback) {
        if (mul != 0) {
            Map<String, String> params = new HashMap<>();
            // The multiplier is sent as a decimal string, so 3 becomes "3".
            params.put("mul", mul + "");
            GoldApi.fetchGoldExtra(params, new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onSuccess(ZhuanZhuanGlodInfo data) {
                    callback.onSuccess(data);
                }

                @Override
                public void onFailure(String error) {

                }
            });
        } else {
            GoldApi.fetchGoldBase(new SimpleCallback<ZhuanZhuanGlodInfo>() {
                @Override
                public void onSuccess(ZhuanZhuanGlodInfo data) {
                    // On this path the caller learns only that the base request succeeded; the
                    // response object is discarded.
                    callback.onStart();
                }

                @Override
                public void onFailure(String error) {

                }
            });

        }
    }
}
