/*
 * A dialog whose button closes it and whose wrapper consumes all touches so they go no further.
 */
package app.home.dialog;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

public class DismissPresenter extends MessageDialog {

    public DismissPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.dismiss_btn)
                .setOnClickListener(view -> dismiss());

        // Returning true consumes each touch on the wrapper.
        rootView.findViewById(R.id.confirm_wrapper)
                .setOnTouchListener((view, motionEvent) -> true);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dismiss_confirm;
    }
}
