package app.challenge.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;

import app.invite.popup.MessageDialog;

/**
 * Dialog with a collapsible result section. updateState changes both icons and the section's
 * visibility together.
 */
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
        return 2131493045;
    }

    @Override
    public void initViews() {
        rootView.findViewById(2131296440).setOnClickListener(view -> dismiss());

        ivIconResult = (ImageView) rootView.findViewById(2131297002);
        ivIconPull = (ImageView) rootView.findViewById(2131296806);
        tvResultTitle = (TextView) rootView.findViewById(2131297069);
        layoutResult = (RelativeLayout) rootView.findViewById(2131296570);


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


    /**
     * Only call this after initViews, because it uses the views bound there. GONE is used rather
     * than INVISIBLE, so the collapsed section takes no space.
     */
    public void updateState(boolean isVisible) {
        // show the result
        ivIconResult.setImageResource(isVisible ? 2131558486 : 2131558492);
        ivIconPull.setImageResource(isVisible ? 2131558453 : 2131558455);

        layoutResult.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
