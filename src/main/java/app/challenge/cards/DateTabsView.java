/*
 * Confirmation dialog on the dialog_challenge_joined layout. initViews fills four labels with
 * today's date and the next three days, read from one Calendar that is advanced a day at a time.
 * closeDialog resets the showing flag before dismissing.
 */
package app.challenge.cards;

import android.view.View;
import android.widget.TextView;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

import java.util.Calendar;

public class DateTabsView extends MessageDialog {

    public TextView tvSecondDay, tvThirdDay, tvFourthDay;

    public TextView tvFirstDay;

    public DateTabsView(BaseActivity activity) {
        super(activity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_challenge_joined;
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intentionally does nothing
            }
        });


        // The four labels are assigned only here, so they stay null until initViews has run.
        tvFirstDay = rootView.findViewById(R.id.title);
        tvSecondDay = rootView.findViewById(R.id.title_two);
        tvThirdDay = rootView.findViewById(R.id.title_three);
        tvFourthDay = rootView.findViewById(R.id.title_four);

        Calendar calendar = Calendar.getInstance();


        // Calendar.MONTH counts from 0, hence the +1 on each label.
        tvFirstDay.setText(String.format("%s月%s日(今天)", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));


        // due to next day 00:00

        calendar.add(Calendar.DAY_OF_YEAR, 1);
        // Adding to DAY_OF_YEAR rolls over month and year ends, e.g. from 31 December this label
        // reads 1月1日.
        tvSecondDay.setText(String.format("%s月%s日(00：00)", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));


        // due to the day after, 23:59
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        tvThirdDay.setText(String.format("%s月%s日(23：59)", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));

        // due to the third day, 23:59
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        tvFourthDay.setText(String.format("%s月%s日(23：59)", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH)));

    }


    public void closeDialog() {
        setShowing(false);
        dismiss();
    }

    @Override
    public void onDestroy() {

    }


}
