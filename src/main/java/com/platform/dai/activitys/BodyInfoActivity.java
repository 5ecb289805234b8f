/*
 * Shows a body-data screen with clickable rows and two preset picker dialogs, and each picker
 * writes its chosen text into pickerValueText. onCreate sets the layout, calls bindViews and sets
 * the title. initViews then looks up the views and builds both pickers. onClick opens the primary
 * picker when the second row is tapped.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;

import app.ui.picker.PickerDialog;

public class BodyInfoActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rowFirst;
    public RelativeLayout rowSecond;
    public RelativeLayout rowThird;
    public RelativeLayout rowFourth;
    public RelativeLayout rowFifth;
    public RelativeLayout rowSixth;

    public TextView labelText;
    public TextView pickerValueText;
    public TextView heightText;
    public TextView weightText;
    public TextView targetText;

    public PickerDialog primaryPicker;
    public PickerDialog secondaryPicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_info);
        setStatusBarDarkMode(true);

        bindViews();

        setShortTitle("身体数据");

        initViews();
    }

    /**
     * Left empty, so this screen adds no action of its own for the title-bar back and right
     * callbacks.
     */
    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }

    public void initViews() {
        rowFirst = findViewById(R.id.sl_row_first);
        rowFirst.setOnClickListener(this);

        rowSecond = findViewById(R.id.sl_row_second);
        rowSecond.setOnClickListener(this);

        rowThird = findViewById(R.id.sl_row_third);
        rowThird.setOnClickListener(this);

        rowFourth = findViewById(R.id.sl_row_fourth);
        rowFourth.setOnClickListener(this);

        rowFifth = findViewById(R.id.sl_row_fifth);
        rowFifth.setOnClickListener(this);

        // The sixth row is looked up but gets no click listener, unlike the first five.
        rowSixth = findViewById(R.id.sl_row_sixth);

        labelText = findViewById(R.id.tv_label);

        pickerValueText = findViewById(R.id.tv_picker_value);

        heightText = findViewById(R.id.tv_height_value);

        weightText = findViewById(R.id.tv_weight_value);

        targetText = findViewById(R.id.tv_target_value);

        // Each listener receives a string and an int, but only the string is shown. Both pickers
        // write to the same pickerValueText, so whichever picker reports last decides the text.
        primaryPicker = new PickerDialog(this, 2, new PickerDialog.DateListener() {
            @Override
            public void onDate(String date, int value) {
                pickerValueText.setText(date);
            }
        });
        // Both pickers are set up the same way: not cancelable, not in time mode, no wheel looping
        // and no show animation. Only the second constructor argument differs between them.
        primaryPicker.setCancelable(false);
        primaryPicker.setTimeMode(false);
        primaryPicker.setScrollLoop(false);
        primaryPicker.setShowAnim(false);

        secondaryPicker = new PickerDialog(this, 4, new PickerDialog.DateListener() {
            @Override
            public void onDate(String date, int value) {
                pickerValueText.setText(date);
            }
        });
        secondaryPicker.setCancelable(false);
        secondaryPicker.setTimeMode(false);
        secondaryPicker.setScrollLoop(false);
        secondaryPicker.setShowAnim(false);
    }

    @Override
    public void onClick(View view) {
        // Only the second row has a case; taps on rows one, three, four and five reach default and
        // do nothing.
        switch (view.getId()) {
            case R.id.sl_row_second:

                primaryPicker.show();

                break;

            default:
                break;

        }
    }
}
