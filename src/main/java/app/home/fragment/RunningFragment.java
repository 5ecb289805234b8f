/*
 * Shows a running page: a map view with the user's location marker and scrolling and zoom buttons
 * turned off, totals for distance, duration and calories from the run-info request, and buttons
 * for an outdoor run and for run history. The root view is inflated once and reused whenever the
 * view is recreated. The map view is given the create, resume, pause, save and destroy calls. Run
 * data is fetched each time the page becomes visible and a session user exists. Both buttons send
 * a missing user to the login screen, and a 1003 result reloads the user.
 */
package app.home.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.MyLocationStyle;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.R;
import com.platform.dai.activitys.PaoBuHistoryActivity;
import com.platform.dai.activitys.ReciprocalActivity;
import com.platform.dai.entity.PaoBuInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.user.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.user.UserSession;
import app.util.TimeUtils;

import java.text.DecimalFormat;

/**
 * Extends the support Fragment directly, so it learns of visibility through setUserVisibleHint.
 */
public class RunningFragment extends Fragment implements View.OnClickListener {

    /**
     * Cached root kept across onCreateView calls, so the same view tree is returned each time.
     */
    public View rootView;
    //高德地图
    public TextureMapView mapView = null;
    public AMap aMap;
    //高德地图控制器
    public UiSettings uiSettings;
    //户外跑步按钮
    public ImageView outdoorRunButton;
    //里程
    public TextView distanceText;
    //时长
    public TextView durationText;
    //卡路里
    public TextView calorieText;
    //历史跑步记录按钮
    public TextView historyButton;
    //背景布局
    public RelativeLayout mapContainer;
    /**
     * Session user snapshot; when null, both buttons open login instead of their screen.
     */
    public UserInfo userInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; later calls first detach the cached root from its old
        // parent, because a view cannot be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_running, container, false);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //初始化高德地图
        mapContainer = rootView.findViewById(R.id.running_gradient_background_layout);
        mapView = rootView.findViewById(R.id.running_map);
        // The map view receives onCreate with the saved state before initMap reads its map.
        mapView.onCreate(savedInstanceState);

        initMap();
        outdoorRunButton = rootView.findViewById(R.id.running_outdoor_button);
        outdoorRunButton.setOnClickListener(this);

        distanceText = rootView.findViewById(R.id.mine_chinese_km_number);
        durationText = rootView.findViewById(R.id.mine_course_time);
        calorieText = rootView.findViewById(R.id.running_app_count);
        historyButton = rootView.findViewById(R.id.mine_running_log);
        historyButton.setOnClickListener(this);
        return rootView;
    }

    /**
     * Fetches run totals through RxSchedulers.ioMainTransformer. Distance is shown as returned,
     * duration through TimeUtils.formatDuration, and calories with two decimals, so 12.5 shows as
     * 12.50. A failure leaves the previous values.
     */
    public void loadRunData() {
        RetrofitClient.getInstance().getApiService().getRunInfo().
                compose(RxSchedulers.ioMainTransformer()).subscribe(new BaseObserver<PaoBuInfo>(2) {
                    @Override
                    public void onSuccess(PaoBuInfo result) {

                        DecimalFormat format = new DecimalFormat("0.00");
                        distanceText.setText(String.format("%s", result.getDistance()));
                        durationText.setText(TimeUtils.formatDuration(result.getDuration()));
                        calorieText.setText(format.format(result.getCalorie()));
                    }

                    @Override
                    public void onFailure(HttpThrowable e) {

                    }
                });
    }


    /**
     * 拉取用户信息
     */
    public void refreshUserInfo() {
        try {
            userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo != null) {
                loadRunData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化高德地图
     */
    public void initMap() {
        // Reuses the map object once fetched, but the location style and UI settings are applied
        // again on every call.
        if (aMap == null) {
            //获取地图对象
            aMap = mapView.getMap();
        }
        //设置定位蓝点
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(4);
        style.interval(2000);
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);
        //关闭高级地图设置
        uiSettings = aMap.getUiSettings();
        // Scroll gestures and zoom buttons are turned off.
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1003) {
            userInfo = (UserInfo) data.getSerializableExtra("userInfo");
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.running_outdoor_button:
                MobclickAgent.onEvent(getActivity(), "outdoor_running");
                if (userInfo != null) {
                    intent = new Intent(getActivity(), ReciprocalActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(v.getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1003);
                }
                break;
            case R.id.mine_running_log:
                MobclickAgent.onEvent(getActivity(), "run_history");
                if (userInfo != null) {
                    intent = new Intent(getActivity(), PaoBuHistoryActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(v.getContext(), LoginActivity.class);
                    startActivityForResult(intent, 1003);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {

            refreshUserInfo();
        }
    }

    /**
     * Paints mapContainer with a top-to-bottom gradient from two color strings; if either is null
     * or empty, the background is left unchanged. Color.parseColor throws on text it cannot parse,
     * so "#FF0000" works and "#GG0000" throws.
     */
    public void setGradientBackground(String startColor, String endColor) {
        if (TextUtils.isEmpty(startColor) || TextUtils.isEmpty(endColor)) {
            return;
        }
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor(startColor), Color.parseColor(endColor)});
        mapContainer.setBackground(gradient);
    }
}
