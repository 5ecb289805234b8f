/*
 * Concrete MessageDialog that uses the dialog_activity_close layout with only the default dismiss
 * wiring, no extra view setup and no cleanup on destroy.
 */
package app.invite.popup;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

public class SimpleDialog extends MessageDialog {


    public SimpleDialog(BaseActivity activity) {
        super(activity);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_activity_close;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {

    }
}
