package app.challenge.cards;

import android.view.View;

import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

/**
 * Dialog that closes when one view is tapped and consumes taps on another.
 */
public class CloseablePanel extends MessageDialog {


    public CloseablePanel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return 2131493046;
    }

    @Override
    public void initViews() {
        rootView.findViewById(2131296440).setOnClickListener(view -> dismiss());

        // An empty listener makes this view clickable, so taps on it are consumed here.
        rootView.findViewById(2131296395).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intentionally does nothing
            }
        });

    }

    @Override
    public void onDestroy() {

    }
}
