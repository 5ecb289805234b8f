/*
 * Shows the user's step records as a line chart with a progress ring and summary texts for one
 * record. On creation the views and chart helper are set up, then the record list is fetched. On
 * success each record becomes a chart point labelled by its date without dashes and valued by its
 * step count. The last record fills the summary. Tapping a chart value refills the summary from
 * any record whose step count prints the same as the selected y value. The list is shared between
 * the fetch callback and the chart listener, which does nothing until data has arrived.
 */
package com.platform.dai.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.network.HttpThrowable;
import com.platform.dai.R;
import com.platform.dai.entity.RunList;
import com.platform.dai.run.view.CircleProgressBar;

import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.network.RxSchedulers;
import app.chart.model.ChartPoint;
import app.chart.ui.LineChartHelper;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 步数分析界面
 */
public class RunningRecordActivity extends BaseActivity {

    private CircleProgressBar progressBar;

    private TextView stepCountText;
    private TextView goalText;
    private TextView distanceText;

    private TextView hourText;

    private TextView minuteText;
    private TextView calorieText;

    private int maxSteps;

    private LineChart lineChart;
    /**
     * Points are appended in record order on each successful load.
     */
    private List<ChartPoint> chartEntries = new ArrayList<>();
    /**
     * This is null until the first non-empty response, and the chart listener checks for that.
     */
    private List<RunList> runList;
    private LineChartHelper chartHelper;


    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_running_records);
        // initChart must run before loadRunRecords, because the success callback uses chartHelper
        // and the views bound there. Any exception during setup is only printed.
        try {
            setStatusBarDarkMode(true);
            bindViews();
            setShortTitle("步数记录");
            UserSession.getInstance().getUserInfo();
            initChart();
            loadRunRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void loadRunRecords() {
        try {
            RetrofitClient.getInstance().getApiService().getBubuList()
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(new BaseObserver<List<RunList>>() {
                        @Override
                        public void onSuccess(List<RunList> data) {
                            // A null or empty list leaves the placeholder progress and texts
                            // unchanged.
                            if (data == null || data.size() == 0) {
                                return;
                            }
                            runList = data;
                            RunList shownRecord = null;
                            int size = data.size();
                            // Both branches pick the last element: with 3 records it is index 2,
                            // and with 1 record it is index 0.
                            if (size > 1) {
                                shownRecord = data.get(size - 1);
                            } else {
                                shownRecord = data.get(0);
                            }


                            for (int i = 0; i < size; i++) {
                                ChartPoint point = new ChartPoint();
                                // A date such as yyyy-MM-dd becomes the label yyyyMMdd.
                                point.setLabel(data.get(i).getDate().replace("-", ""));
                                point.setValue(data.get(i).getStep());
                                chartEntries.add(point);
                            }

                            updateRunInfo(shownRecord);
                            // The summary is filled first, then the chart gets its data, fill
                            // drawable and marker view.
                            chartHelper.showData(chartEntries, "我的收益", getResources().getColor(R.color.chart_bg));
                            chartHelper.applyFill(getResources().getDrawable(R.drawable.chart_bg));
                            chartHelper.addMarkerView(RunningRecordActivity.this);

                        }

                        @Override
                        public void onFailure(HttpThrowable apiException) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void initChart() {

        goalText = findViewById(R.id.goal_text);

        progressBar = findViewById(R.id.progressBar);

        progressBar.setSecondColor(R.color.chart_bg);
        progressBar.setCircleWidth(10);
        // 50 is a placeholder until updateRunInfo sets the real maximum and progress.
        progressBar.setProgress(50);
        lineChart = findViewById(R.id.line_chart);
        stepCountText = findViewById(R.id.step_count_text);
        distanceText = findViewById(R.id.record_distance_text);

        hourText = findViewById(R.id.hour_text);

        minuteText = findViewById(R.id.min_text);
        calorieText = findViewById(R.id.record_calorie_text);

        chartHelper = new LineChartHelper(lineChart, new OnChartValueListener() {
            @Override
            public void onValueSelected(String x, String y) {
                if (runList == null || runList.size() == 0) {
                    return;
                }
                int size = runList.size();
                for (int i = 0; i < size; i++) {
                    // The comparison is by text, so a match needs y in the same form as the
                    // float's string. For example, 8000 steps prints "8000.0". When several
                    // records match, each one updates the views and the last match stays shown.
                    float step = runList.get(i).getStep();
                    // 选中点的步数与记录相同时显示该记录
                    if (y.equals(step + "")) {
                        updateRunInfo(runList.get(i));
                    }

                }
            }
        });


    }


    private void updateRunInfo(RunList currentSportsRecord) {
        if (currentSportsRecord == null) {
            return;
        }
        //总步数
        progressBar.setMaxValue(currentSportsRecord.getGoal());
        progressBar.setProgress(currentSportsRecord.getStep());
        stepCountText.setText(String.format("%s", Math.max(maxSteps, currentSportsRecord.getStep())));
        // For example, perc 80 and goal 10000 give "完成80%目标步数10000"; the percent sign is passed as
        // an argument.
        goalText.setText(String.format("完成%s%s目标步数%s", currentSportsRecord.getPerc(), "%", currentSportsRecord.getGoal()));

        distanceText.setText(String.format("%s", currentSportsRecord.getKilom()));

        hourText.setText(String.format("%s", currentSportsRecord.getHour()));

        minuteText.setText(String.format("%s", currentSportsRecord.getMint()));

        calorieText.setText(String.format("%s", currentSportsRecord.getCalorie()));
    }


    /**
     * The chart helper reports the selected point's x and y as strings.
     */
    public interface OnChartValueListener {
        void onValueSelected(String x, String y);
    }
}
