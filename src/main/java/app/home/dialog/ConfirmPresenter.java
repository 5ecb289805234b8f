/*
 * A dialog whose wrapper swallows touches and whose single button runs a caller-supplied click
 * action. initViews finds the button, so setConfirmListener works only after it; until then
 * confirmView is null.
 */
package app.home.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

public class ConfirmPresenter extends MessageDialog {

    public ConfirmPresenter(BaseActivity activity) {
        super(activity);
    }

    public View confirmView;

    /**
     * Replaces the button's click listener; the dialog is not dismissed unless the listener does
     * so.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    /**
     * Returning true from the wrapper's touch listener consumes every touch on it, so none reach
     * the views behind.
     */
    @Override
    public void initViews() {
        //拦截dialog事件
        rootView.findViewById(R.id.confirm_wrapper)
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        //拦截dialog事件
                        return true;
                    }
                });
        confirmView = rootView.findViewById(R.id.dismiss_btn);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_dismiss;
    }
}
