/*
 * Result dialog on the dialog_challenge_result layout. initViews binds the result and pull icons,
 * a title text and a content layout, and updateState later flips both icons and shows or hides
 * that layout together. The close image dismisses it, and taps on bg are consumed with no action.
 */
package app.challenge.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

public class ToggleableStatusPanel extends MessageDialog {
    public ImageView ivIconResult;
    public ImageView ivIconPull;
    public RelativeLayout layoutResult;
    public TextView tvResultTitle;


    public ToggleableStatusPanel(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_challenge_result;
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.close_image).setOnClickListener(view -> dismiss());

        ivIconResult = rootView.findViewById(R.id.standard_finish_image);
        ivIconPull = rootView.findViewById(R.id.pop_finish_image);
        tvResultTitle = rootView.findViewById(R.id.title_gold_tv);
        layoutResult = rootView.findViewById(R.id.gold_layout_centent);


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


    /**
     * Needs initViews to have run, since the views are bound only there. Passing true shows the
     * content with the shown and pull-up icons. Passing false uses GONE, so the layout also gives
     * up its space.
     */
    public void updateState(boolean isVisible) {
        // show the result
        ivIconResult.setImageResource(isVisible ? R.mipmap.result_shown : R.mipmap.result_hidden);
        ivIconPull.setImageResource(isVisible ? R.mipmap.pull_up : R.mipmap.pull_down);

        layoutResult.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
