/*
 * Card-list adapter that creates an ActionStartCardView for every ended item. bindCardView adds no
 * per-position work on top of the base adapter.
 */
package action.ui;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.action.model.ActionEndsBean;
import com.platform.dai.action.widget.ActionStartCardView;

import app.card.adapter.CardListAdapter;

public class ActionEndsAdapter extends CardListAdapter<ActionEndsBean> {

    public ActionEndsAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCardView createCardView(Context context, int viewType) {
        return new ActionStartCardView(context);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {

    }
}
