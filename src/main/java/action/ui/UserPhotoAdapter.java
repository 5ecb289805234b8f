/*
 * Card-list adapter for photo strings that creates UserPhotoCardView cards and sets their layout
 * by position.
 */
package action.ui;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.action.widget.UserPhotoCardView;

import app.card.adapter.CardListAdapter;

public class UserPhotoAdapter extends CardListAdapter<String> {

    public UserPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCardView createCardView(Context context, int viewType) {
        return new UserPhotoCardView(context);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {
        UserPhotoCardView photoCardView = (UserPhotoCardView) cardView;
        // Passes first/last flags. For example, with 3 photos, position 0 gets (true, false) and
        // position 2 gets (false, true); with 1 photo, both flags are true.
        photoCardView.applyPhotoLayout(position == 0, position + 1 == getItemCount());
    }
}
