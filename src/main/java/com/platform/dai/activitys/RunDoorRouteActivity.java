/*
 * Shows one finished outdoor run and can report and share it. The route points, the run stats and
 * the history flag come from the launching Intent. The route is drawn as a red polyline with a
 * marker at each end and the camera fitted to it, and the stats panel is filled from the run data
 * and the session user. Continuous location then writes the current street into the location
 * label. On the second successful fix, location stops and, for history runs, the map is captured,
 * uploaded and reported with the run data. The share button captures the map and info panel for
 * ShareRunActivity. An empty route closes the screen before anything else is bound.
 */
package com.platform.dai.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.image.view.CircleImageView;
import com.platform.dai.R;
import com.platform.dai.entity.ImagePathInfo;
import com.platform.dai.entity.OutDoorInfo;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.run.ui.ShareRunActivity;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.invite.ToastHelper;
import app.invite.BitmapUtils;
import app.network.SimpleCallback;
import app.upload.ImageUploader;
import app.step.counter.ScreenshotUtil;
import app.user.UserSession;
import app.util.TimeUtils;
import app.home.api.UserApi;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 户外运动路线和数据界面
 */
public class RunDoorRouteActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /**
     * Created in initLocationClient and released in onDestroy; it stays null when initMap finished
     * the screen for an empty route.
     */
    private AMapLocationClient locationClient;//声明AMapLocationClient类对象
    private AMapLocationClientOption locationOption = null;//声明AMapLocationClientOption对象
    /**
     * Read from the "outDoorInfo" extra; initViews fills the stats only when it is non-null, and
     * submitRecord reads it inside its try block.
     */
    private OutDoorInfo outDoorInfo;

    private TextView locationText;
    private TextView distanceText;
    private TextView nameText;
    private TextView endTimeText;
    private TextView speedText;
    private TextView durationText;
    private TextView calorieText;

    private MapView mapView;

    /**
     * Points in recorded order; the first and last elements get markers, and getPathJson
     * serializes them for the report.
     */
    private ArrayList<LatLng> latLngs;

    private AMap aMap;

    private CircleImageView avatarView;

    private ImageView shareButton;
    private ImageView closeButton;
    private RelativeLayout infoLayout;

    /**
     * Cleared just before captureAndUpload, so the automatic upload starts at most once for this
     * screen.
     */
    private boolean shouldShare = true;

    /**
     * Taken from the "history" extra, defaulting to true; only when true does the second fix
     * trigger the automatic upload.
     */
    private boolean isHistory = true;

    /**
     * Counts successful fixes only; failed fixes and null callbacks leave it unchanged.
     */
    private int locationCount = 0;


    /**
     * Continuous fixes every 2 s with address lookup on. The address is required because the
     * callback reads getStreet(). The client runs until onLocationChanged stops it after the
     * second successful fix, or until onDestroy releases it.
     */
    public void initLocationClient() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);

        // 定位参数
        locationOption = new AMapLocationClientOption();

        // 设置定位精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        locationOption.setGpsFirst(true);
        locationOption.setNeedAddress(true);

        //连续定位设置
        locationOption.setOnceLocation(false);

        // 方向传感器
        locationOption.setSensorEnable(true);

        // 设置定位时间
        locationOption.setInterval(2_000);

        // 设置开启缓存
        locationOption.setLocationCacheEnable(true);
        // 设置是否开启模拟定位
        locationOption.setMockEnable(false);

        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

    }


    //    实现定位回调
    @Override
    public void onLocationChanged(AMapLocation location) {
        // 定位回调监听,判断是否定位成功
        if (location != null) {
            // In AMap location, error code 0 marks a successful fix; any other code is ignored
            // here.
            if (location.getErrorCode() == 0) {

                // The label is set on the UI thread because the callback is not required to arrive
                // there. Every successful fix rewrites it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        locationText.setText("年糕爱走路·" + location.getStreet());
                    }
                });


                // Pre-increment makes the second successful fix give exactly 2; any fix delivered
                // after the stop gives 3, 4 and so on, so the block runs once.
                if (++locationCount == 2) {
                    locationClient.stopLocation();


                    if (shouldShare) {
                        if (isHistory) {
                            shouldShare = false;
                            captureAndUpload();
                        }
                    }


                }


            }
        }


    }


    // 截屏并上传
    private void captureAndUpload() {
        // Captures the map through AMap, saves the bitmap to a file and uploads that path. Unlike
        // sharing, the image is not trimmed.
        ScreenshotUtil.takeScreenshot(aMap, new ScreenshotUtil.ScreenshotCallback() {
            @Override
            public void onScreenshot(Bitmap bitmap) {
                String pathMap = BitmapUtils.saveBitmapAsFile(bitmap);
                uploadImage(pathMap);
            }
        });
    }

    /**
     * On success the returned URL goes to submitRecord; on failure nothing is reported and nothing
     * retries.
     */
    public void uploadImage(String path) {
        ImageUploader.upload(path, new SimpleCallback<ImagePathInfo>() {
            @Override
            public void onSuccess(ImagePathInfo data) {
                submitRecord(data.getUrl());
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }


    /**
     * Builds the report as string parameters and sends it through UserApi. Any exception while
     * building the parameters is printed and the report is skipped.
     */
    private void submitRecord(String imageUrl) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("location", locationText.getText().toString());

            // Locale.US fixes '.' as the decimal separator, which the speed split below relies on.
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // Distance is held in metres, for example 3456 becomes 3.456, sent as "3.46".
            double kmDistance = outDoorInfo.getOutDoorkilometre() / 1000.00;
            params.put("distance", "" + df.format(kmDistance));
            params.put("duration", "" + outDoorInfo.getOutDoorUserTime());
            params.put("calorie", "" + outDoorInfo.getCalorie());


            // Average speed is formatted to two decimals and split at the point. The integer part
            // is multiplied by 60 and the two fraction digits are added as a whole number: 5.3
            // gives "5.30", then 5*60+30 = 330.
            String[] speedItems = df.format(outDoorInfo.getAveSpeed()).split("\\.");
            long speedValue = Integer.parseInt(speedItems[0]) * 60 + Integer.parseInt(speedItems[1]);
            String speed = String.format("%s", speedValue);
            params.put("speed", "" + speed);

            // This is an empty string when there are no route points.
            params.put("path", getPathJson());
            params.put("start_time", "" + outDoorInfo.getOutDoorStartTimeStamp());
            params.put("end_time", "" + outDoorInfo.getOutDoorEndTimeStamp());
            params.put("img", imageUrl);


            UserApi.reportUserData(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_door);
        // The extras are read before initViews because initMap draws latLngs at once, and the info
        // panel needs outDoorInfo.
        latLngs = getIntent().getParcelableArrayListExtra("LatLngs");

        outDoorInfo = (OutDoorInfo) getIntent().getSerializableExtra("outDoorInfo");

        isHistory = getIntent().getBooleanExtra("history", true);

        initViews(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The AMap MapView needs the activity's lifecycle forwarded to it; onResume and onDestroy
        // do the same.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onDestroy() {
        // The MapView gets its own destroy call before the activity's, as with the
        // onPause/onResume forwarding above. The location client is released with it; a screen
        // closed for an empty route never made one.
        mapView.onDestroy();
        if (locationClient != null) locationClient.onDestroy();
        super.onDestroy();
    }


    /**
     * Returns a JSON array of {latitude, longitude} objects in route order, for example
     * [{"latitude":30.1,"longitude":120.2}]. It returns "" for a null or empty list or when
     * building the JSON throws.
     */
    public String getPathJson() {
        try {
            // 创建一个JSONArray对象
            JSONArray jsonArray = new JSONArray();

            if (latLngs == null||latLngs.size() == 0) {
                return "";
            }
            // 遍历latLngs列表
            for (LatLng latLng : latLngs) {
                // 创建一个JSONObject对象
                JSONObject jsonObject = new JSONObject();

                // 将纬度和经度加入到JSONObject中
                jsonObject.put("latitude", latLng.latitude);
                jsonObject.put("longitude", latLng.longitude);

                // 将JSONObject加入到JSONArray中
                jsonArray.put(jsonObject);
            }

            // 将JSONArray转换为String
            return jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The map is fetched only once. When the route is empty, the UI settings are applied but the
     * screen closes before anything is drawn.
     */
    public void initMap() {

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);

        uiSettings = aMap.getUiSettings();
        uiSettings.setScrollGesturesEnabled(true);
        //默认按钮关闭
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);

        // Add a line to the map
        if (latLngs == null || latLngs.size() == 0) {
            ToastHelper toastHelper = ToastHelper.create();
            toastHelper.setLongText("时间太短，没有数据可展示");
            toastHelper.show();
            finish();
            return;
        }
        aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(10)
                .color(Color.rgb(255, 43, 33)));

        //计算最小边界
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // The bounds include every point, and the camera animates to them with 300 px of padding.
        for (int i = 0; i < latLngs.size(); i++) {
            boundsBuilder.include(latLngs.get(i));
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 300));

        // The first route point gets the ic_run_end image.
        MarkerOptions firstMarker = new MarkerOptions();
        firstMarker.position(latLngs.get(0));
        firstMarker.draggable(false);
        firstMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.ic_run_end)));
        firstMarker.setFlat(true);
        aMap.addMarker(firstMarker);


        // The last route point gets the ic_run_start image; a one-point route stacks both markers.
        MarkerOptions lastMarker = new MarkerOptions();
        lastMarker.position(latLngs.get(latLngs.size() - 1));
        lastMarker.draggable(false);
        lastMarker.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.mipmap.ic_run_start)));
        lastMarker.setFlat(true);
        aMap.addMarker(lastMarker);

    }


    /**
     * mapView.onCreate must run with the saved state before initMap calls getMap.
     */
    public void initViews(Bundle savedInstanceState) {
        mapView = findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        initMap();
        // initMap closes the screen when there is no route; nothing else is set up then.
        if (isFinishing()) return;

        closeButton = findViewById(R.id.back_button);
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);

        locationText = findViewById(R.id.location_text);
        distanceText = findViewById(R.id.distance_text);
        nameText = findViewById(R.id.name_text);
        endTimeText = findViewById(R.id.end_time_text);
        speedText = findViewById(R.id.speed_text);
        durationText = findViewById(R.id.duration_text);
        calorieText = findViewById(R.id.calorie_text);

        avatarView = findViewById(R.id.avatar_view);
        closeButton.setOnClickListener(this);

        infoLayout = findViewById(R.id.info_layout);
        if (outDoorInfo != null) {
            // This format uses the device locale because it is for display only; submitRecord
            // builds its own with Locale.US.
            DecimalFormat df = new DecimalFormat("0.00");
            double kmDistance = outDoorInfo.getOutDoorkilometre() / 1000.00;
            distanceText.setText("" + df.format(kmDistance));

            endTimeText.setText(outDoorInfo.getOutDoorendTime());
            speedText.setText("" + df.format(outDoorInfo.getAveSpeed()));
            // The user time must be a plain integer string of seconds, or parseInt throws here.
            durationText.setText(TimeUtils.formatSeconds(Integer.parseInt(outDoorInfo.getOutDoorUserTime())));
            calorieText.setText(outDoorInfo.getCalorie());
        }
        // The avatar is loaded with a circle crop, and it and the name are shown only when the
        // session has a user.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            Glide.with(this)
                    .load(userInfo.getHead_img())
                    .apply(RequestOptions
                            .bitmapTransform(new CircleCrop()))
                    .into(avatarView);
            nameText.setText(userInfo.getName());

        }

        // Location starts last because its callback writes to locationText, which must already be
        // bound.
        initLocationClient();

    }

    private UiSettings uiSettings;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.share_button:

                MobclickAgent.onEvent(this, "run_share");

                ToastHelper toastHelper = ToastHelper.create();
                toastHelper.setLongText("分享数据生成中，请等2秒中");
                toastHelper.show();
                // The toast asks the user to wait because the capture and file writes finish
                // asynchronously in the callback.
                captureAndShare();
                break;
        }
    }

    // 截屏并分享
    private void captureAndShare() {
        ScreenshotUtil.takeScreenshot(aMap, new ScreenshotUtil.ScreenshotCallback() {
            @Override
            public void onScreenshot(Bitmap bitmap) {
                int infoHeight = infoLayout.getHeight();
                int mapHeight = mapView.getHeight();

                // 截图高度减去底部信息栏的高度
                Bitmap result = BitmapUtils.scaleBitmap(bitmap, mapView.getWidth(), mapHeight - infoHeight);
                String pathMap = BitmapUtils.saveBitmapAsFile(result);


                // The info panel is rendered to its own image, and ShareRunActivity receives both
                // paths.
                String pathText = BitmapUtils.saveViewAsImage(infoLayout);


                Intent intent = new Intent(RunDoorRouteActivity.this, ShareRunActivity.class);
                intent.putExtra("pathMap", pathMap);
                intent.putExtra("pathText", pathText);
                startActivity(intent);

            }
        });
    }
}
