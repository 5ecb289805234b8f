/*
 * Card-list adapter that creates a UserCardView for each winning-user item. Per-position binding
 * adds nothing beyond the base adapter.
 */
package action.ui;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.action.model.ActionWinUserBean;
import com.platform.dai.action.widget.UserCardView;

import app.card.adapter.CardListAdapter;

public class ActionUserAdapter extends CardListAdapter<ActionWinUserBean> {

    public ActionUserAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCardView createCardView(Context context, int viewType) {
        return new UserCardView(context);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {

    }
}
