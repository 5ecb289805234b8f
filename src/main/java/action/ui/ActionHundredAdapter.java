/*
 * Card-list adapter that creates an ActionLoadingCardView for each hundreds item. bindCardView
 * does no position-specific work beyond the base adapter.
 */
package action.ui;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.action.model.ActionHundredBean;
import com.platform.dai.action.widget.ActionLoadingCardView;

import app.card.adapter.CardListAdapter;

public class ActionHundredAdapter extends CardListAdapter<ActionHundredBean> {

    public ActionHundredAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCardView createCardView(Context context, int viewType) {
        return new ActionLoadingCardView(context);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {

    }
}
