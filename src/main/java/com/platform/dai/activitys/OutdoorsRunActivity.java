/*
 * Records an outdoor run. A continuous high-accuracy location client passes each good fix through
 * the listener into updateLocation, which adds it to pathRecord and refreshes the distance, pace
 * and calorie text from the chronometer's elapsed time. onCreate starts location, asks for the
 * location permissions and calls startRecording once either one is held. startRecording must run
 * before any fix is handled, because it sets up the views, the chronometer, pathRecord, the stop
 * controls and pathFilter. A long press on the stop area plays a progress animation; when it ends,
 * a short run gets a confirmation dialog, otherwise the totals go into OutDoorInfo and
 * RunDoorRouteActivity opens.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.galnelor.run.base.BaseActivity;
import com.platform.dai.ExitDialog;
import com.platform.dai.entity.OutDoorInfo;
import com.platform.dai.motion.model.PathRecord;
import com.platform.dai.run.view.CirclePercentView;
import com.umeng.analytics.MobclickAgent;

import app.invite.ToastHelper;
import app.map.distance.DistanceUtil;
import app.map.smooth.PathSmoother;
import app.util.LogUtils2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OutdoorsRunActivity extends BaseActivity {

    public Chronometer chronometer;
    public RelativeLayout stopLayout;
    public CirclePercentView percentView;
    public TextView distanceText;
    public TextView paceText;
    public TextView calorieText;
    /**
     * Created once by startLocation from onCreate and released in onDestroy, which assumes it is
     * non-null.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    public ExitDialog exitDialog;
    /**
     * Filled in two stages: the start time in onCreate and the totals in the animation end
     * handler. It is then sent to RunDoorRouteActivity as the "outDoorInfo" extra.
     */
    public OutDoorInfo outDoorInfo = new OutDoorInfo();
    public String[] permissions;
    /**
     * Set by checkPermissions when any requested permission is missing on API 23 and later;
     * onCreate then leaves starting to onRequestPermissionsResult.
     */
    public boolean needsPermission = false;
    public boolean permissionDenied =true ;
    /**
     * Stays empty during the run; the recorded points are copied in only when the run is handed to
     * the route screen.
     */
    public ArrayList <LatLng> pathPoints = new ArrayList <>();
    /**
     * Smoothed copy of the raw points, rebuilt by pathFilter on every fix.
     */
    public List<LatLng> routePoints = new ArrayList <>();
    /**
     * Non-null from startRecording on, which is how dispatchKeyEvent tells that recording is
     * active.
     */
    public PathRecord pathRecord;
    public PathSmoother pathFilter = null;

    @Override
    public void onDestroy()
    {
        // Location stops before the client is destroyed, so no further fixes reach updateLocation
        // while the activity goes away.
        locationClient.stopLocation();
        locationClient.onDestroy();
        super.onDestroy();
    }

    public long elapsedSeconds = 0;
    public long startTime = 0;
    public long endTime;
    /**
     * US symbols keep '.' as the decimal mark. The animation end handler relies on this when it
     * parses distanceText back with Float.parseFloat.
     */
    public DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Total path length in metres, recomputed from all points on every fix.
     */
    public double distance;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Once recording has started the back key is swallowed and the back button is hidden, so
        // the run can only end through the long press on stopLayout.
        if ( event.getKeyCode()== KeyEvent.KEYCODE_BACK && pathRecord != null)
        {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outdoors_run);
        setStatusBarDarkMode(true);
        bindViews();

        setShortTitle("户外跑");
        hideBackButton();

        // The client is built and started here whatever the permission outcome.
        startLocation();
        permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        checkPermissions();


        // The start time is stored both as text for display and as seconds since the epoch.
        Date startDate = new Date();
        SimpleDateFormat outDoorTime= new SimpleDateFormat("yyyy/MM/dd HH:mm");
        outDoorInfo.setOutDoorStartTime(outDoorTime.format(startDate));
        outDoorInfo.setOutDoorStartTimeStamp(toTimeStamp(startDate));



        // A permission request is pending; onRequestPermissionsResult starts recording instead.
        if (needsPermission){
            return;
        }


        // Recording needs at least one of the two location permissions; with neither, the screen
        // stays idle.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        startRecording();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the request code that checkPermissions uses.
        if(requestCode == 100)
        {
            try {

                for(int result : grantResults)
                {
                    if(result != PackageManager.PERMISSION_GRANTED)
                    {
                        permissionDenied = true;
                        break;
                    }
                }

                if(permissionDenied)
                {

                    // Recording starts once at least one of the two location permissions is held.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }

                    startRecording();

                }
            }
            catch (Exception e){e.printStackTrace();}
        }
    }

    public void checkPermissions() {

        // Runtime permission checks exist only from API 23; below that needsPermission stays false
        // and onCreate goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {

            for (String value : permissions) {

                if (checkSelfPermission(value) != PackageManager.PERMISSION_GRANTED) {
                    needsPermission = true;
                    break;
                }
            }

            if (needsPermission)

                requestPermissions(permissions, 100);
        }
    }

    /**
     * Empty, because the back button is hidden and the run ends only through the stop control.
     */
    @Override
    public void onBackClick() {}

    @Override
    public void onRightClick() {

    }



    /**
     * Restarts the chronometer from zero and records the start time. It builds pathRecord, keeping
     * any existing one, wires the stop controls and the too-short-run dialog, and creates
     * pathFilter with smooth level 4.
     */
    public void startRecording(){

        distanceText = findViewById(R.id.distanse_text);
        chronometer = findViewById(R.id.chronometer);
        stopLayout = findViewById(R.id.stop_layout);
        percentView = findViewById(R.id.percent_view);
        paceText = findViewById(R.id.pace_text);
        calorieText = findViewById(R.id.calorie);
        chronometer.setBase(SystemClock.elapsedRealtime());
        // This is read right after setBase, so hour is 0 and the format becomes "00:%s". Under an
        // hour the text reads "00:MM:SS", from an hour on "00:H:MM:SS"; getChronometerSeconds reads
        // the last three parts.
        int hour = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000 / 60);
        chronometer.setFormat("0"+String.valueOf(hour)+":%s");
        chronometer.start();

        // Wall-clock start for pathRecord; the displayed time comes from the chronometer instead.
        startTime = System.currentTimeMillis();

        if(pathRecord == null) {
            pathRecord = new PathRecord();
        }
        pathRecord.setStartTime(startTime);

        // A long press is the only way to end the run. It plays the full 0 to 100 percent
        // animation, and the animation's end handler decides what happens next.
        stopLayout.setOnLongClickListener( new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                percentView.setVisibility(View.VISIBLE);
                startProgressAnimation(100, 100);
                MobclickAgent.onEvent(OutdoorsRunActivity.this,"end");
                return true;
            }
        });

        // A short tap only shows a reminder to long-press.
        stopLayout.setOnClickListener( v -> {

            ToastHelper toast = ToastHelper.create();
            toast.setLongText("长按结束户外跑哦！");
            toast.show();

        });


        exitDialog = new ExitDialog(OutdoorsRunActivity.this, "本次运动距离过短，无法保存记录 确定结束吗？"
                , "结束", "继续运动");

        // Left keeps the run going; right stops location, stamps endTime and closes without saving
        // anything.
        exitDialog.setOnClickBottomListener(new ExitDialog.OnClickBottomListener() {

            @Override
            public void onLeftClick() {
                exitDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                exitDialog.dismiss();
                if (locationClient != null) {
                    locationClient.stopLocation();
                }
                endTime = System.currentTimeMillis();
                finish();
            }
        });

        pathFilter = new PathSmoother();
        pathFilter.setSmoothLevel(4);


    }

    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only fixes with error code 0 reach updateLocation; failed fixes are logged and
            // dropped.
            if (location == null)
            {
                return;
            }
            if (location.getErrorCode() == 0)
            {
                LogUtils2.logInfo( "纬度信息为" + location.getLatitude() + "\n经度信息为" + location.getLongitude() );
                pushLocation(OutdoorsRunActivity.this, location);
            }
            else {
                LogUtils2.logErrorWithTag("AmapErr", "定位失败," + location.getErrorCode()
                        + ": " + location.getErrorInfo());
            }
        }
    };

    public void startLocation() {

        if (null == locationClient)
        {
            locationClient = new AMapLocationClient(this);
            // 设置定位参数

            locationOption= new AMapLocationClientOption();
            // Continuous fixes every 3000 ms, with GPS preferred and mock locations refused.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置首次定位返回的是否为GPS定位结果
            locationOption.setGpsFirst(true);
            locationOption.setNeedAddress(true);
            locationOption.setOnceLocation(false);

            locationOption.setSensorEnable(true);
            locationOption.setInterval(3000);

            locationOption.setLocationCacheEnable(true);
            locationOption.setMockEnable(false);
            locationClient.setLocationOption(locationOption);
            locationClient.setLocationListener(locationListener);
            locationClient.startLocation();
        }
    }



    /**
     * Needs startRecording to have run, since it uses pathRecord, chronometer, the text views and
     * pathFilter. Pace is minutes per kilometre: 600 s over 2000 m gives 600 / 60 / 2 = 5.00.
     * Under 0.1 km or at zero seconds, pace and distance show 0.00, which keeps the division away
     * from zero and very short distances.
     */
    public final void updateLocation(AMapLocation location) {

        elapsedSeconds = getChronometerSeconds(chronometer);

        pathRecord.addPoint(new LatLng(location.getLatitude(), location.getLongitude()));
        distance = DistanceUtil.totalDistance(pathRecord.getPoints());
        double kilometres = distance / 1000;
        if (elapsedSeconds > 0 && kilometres >= 0.1) {
            double pace = elapsedSeconds / 60.0 / kilometres;
            pathRecord.setPace(pace);
            paceText.setText(df.format(pace));
            distanceText.setText(df.format(kilometres));
        } else {
            pathRecord.setPace(0d);
            paceText.setText("0.00");
             distanceText.setText("0.00");
        }
        calorieText.setText(df.format(DistanceUtil.scaleDistance(60, kilometres)));

        routePoints.clear();
        // Smoothing runs over the whole path on every fix, not only over the new point.
        routePoints = new ArrayList<>(pathFilter.smoothPath(pathRecord.getPoints()));
    }

    /**
     * Seconds since the epoch as an int; null gives 0. Integer.valueOf throws
     * NumberFormatException once the seconds no longer fit in an int.
     */
    public static int toTimeStamp(Date nowTime) {

        if (nowTime == null)
        {
            return 0;
        }

        long seconds = nowTime.getTime()/1000;
        return Integer.valueOf(String.valueOf(seconds));
    }

    /**
     * Animates percentView's percentage from 0 to 100 * distance / total over 2 s. The stop
     * control passes (100, 100), which fills the whole ring.
     */
    public final void startProgressAnimation(int total, final float distance) {
        // 开启动画
        ObjectAnimator percentAnimator = ObjectAnimator.ofFloat(percentView, "percentage", 0.0f, 100.0f * distance / total);
        percentAnimator.setDuration(2000);
        percentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Reads the displayed kilometres, which stay 0.00 until 0.1 km is covered.
                float kilometres = Float.parseFloat(distanceText.getText().toString());
                int second = getChronometerSeconds(chronometer);

                // A distance under 100 and a time under 60 s count as too short. The dialog asks
                // whether to quit without saving, and the ring is hidden so a later long press can
                // replay it.
                if (kilometres < 100 && second < 60){

                    exitDialog.show();

                    percentView.setVisibility(View.GONE);

                }
                else
                {

                    Intent intent = new Intent(OutdoorsRunActivity.this, RunDoorRouteActivity.class);
                    pathPoints.addAll(pathRecord.getPoints());
                    // With fewer than two points there is no route to draw, so the run ends with a
                    // toast and nothing is passed on.
                    if (pathPoints.size() <= 1)
                    {
                        ToastHelper toast = ToastHelper.create();
                        toast.setLongText("GPS信号弱，无法展示");
                        toast.show();
                        finish();
                        return;
                    }
                    intent.putParcelableArrayListExtra("LatLngs", pathPoints);
                    outDoorInfo.setCalorie(calorieText.getText().toString());
                    // The distance is stored in metres, while the calorie value is taken from the
                    // screen text.
                    outDoorInfo.setOutDoorkilometre(getDistance(OutdoorsRunActivity.this));
                    outDoorInfo.setOutDoorUserTime(second + "");
                    outDoorInfo.setCalorie(calorieText.getText().toString());

                    Date endDate = new Date();
                    SimpleDateFormat outDoorTime= new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    outDoorInfo.setOutDoorendTime(outDoorTime.format(endDate));

                    // Seconds per kilometre, e.g. 1500 s over 5000 m gives 1500 * 1000 / 5000 =
                    // 300, split into 5 and 0 for the text 5"0'. With zero distance it stays 0.
                    int averageVelocity = 0;
                     if (getDistance(OutdoorsRunActivity.this) != 0)
                    {
                        averageVelocity = (int)(second * 1000 / getDistance(OutdoorsRunActivity.this));
                    }

                    int minute = averageVelocity/60;
                    int seconds = averageVelocity % 60;
                    chronometer.stop();
                    outDoorInfo.setAverageVelocity(minute + "\"" + seconds + "'");
                    outDoorInfo.setAverageVelocity_seconds(averageVelocity);
                    outDoorInfo.setOutDoorEndTimeStamp(toTimeStamp(endDate));

                    // Minutes per kilometre, by the same rule as the live pace: 1500 s over 5 km
                    // gives 5.0, and under 0.1 km it stays 0.
                    double aveSpeed = 0;

                    double km = getDistance(OutdoorsRunActivity.this) / 1000;
                    if (second > 0 && km >= 0.1) {

                        aveSpeed = (double)second / 60 / km;
                    }

                    outDoorInfo.setAveSpeed(aveSpeed);
                    // The route screen receives the raw points as "LatLngs" and the totals as
                    // "outDoorInfo".
                    intent.putExtra("outDoorInfo", outDoorInfo);
                    intent.putExtra("history",true);
                    startActivity(intent);
                    finish();

                }

            }
        });
        percentAnimator.start();
    }



    /**
     * Static accessors and forwarders give outside code the activity's state. getDistance returns
     * metres, pushLocation runs updateLocation and animateProgress runs startProgressAnimation.
     */
    public static ArrayList getPathPoints(OutdoorsRunActivity activity) {
        return activity.pathPoints;
    }

    public static double getDistance(OutdoorsRunActivity activity) {
        return activity.distance;
    }

    /**
     * Assigns the new end time and returns it.
     */
    public static long setEndTime(OutdoorsRunActivity activity, long endTime) {
        return activity.endTime = endTime;
    }

    public static PathRecord getPathRecord(OutdoorsRunActivity activity) {
        return activity.pathRecord;
    }

    public static void pushLocation(OutdoorsRunActivity activity, AMapLocation location) {
        activity.updateLocation(location);
    }

    public static void animateProgress(OutdoorsRunActivity activity, int total, float distance) {
        activity.startProgressAnimation(total, distance);
    }

    /**
     * Reads the last three colon-separated numbers of the "00:%s" format's text. For example,
     * "00:12:07" gives 0 + 720 + 7 = 727 s and "00:1:02:03" gives 3600 + 120 + 3 = 3723 s. Fewer
     * parts throw.
     */
    public static int getChronometerSeconds(Chronometer chronometer)
    {
        String text = chronometer.getText().toString();
        String parts[] = text.split(":");
        int hour = Integer.parseInt(parts[parts.length - 3]) * 60 * 60;
        int minutes = Integer.parseInt(parts[parts.length - 2]) * 60;
        int second = Integer.parseInt(parts[parts.length - 1]);
        return hour + minutes + second;

    }
}
