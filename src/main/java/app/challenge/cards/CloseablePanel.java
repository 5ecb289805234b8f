/*
 * Dialog built from the dialog_challenge_pay layout. Its close image dismisses it, and a
 * do-nothing listener on the bg view consumes taps there so they trigger no action; onDestroy
 * releases nothing.
 */
package app.challenge.cards;

import android.view.View;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

public class CloseablePanel extends MessageDialog {


    public CloseablePanel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_challenge_pay;
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.close_image).setOnClickListener(view -> dismiss());

        rootView.findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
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
