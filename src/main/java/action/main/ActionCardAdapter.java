/*
 * Card-list adapter that builds action cards and picks their padding from the list size. Each card
 * gets the home presenter as its listener.
 */
package action.main;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.main.model.ActionModel;
import com.platform.dai.main.widget.ActionCardView;

import app.card.adapter.CardListAdapter;
import app.home.presenter.HomePresenter;

public class ActionCardAdapter extends CardListAdapter<ActionModel> {

    public HomePresenter listener;

    public ActionCardAdapter(Context context, HomePresenter listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public BaseCardView createCardView(Context context, int viewType) {
        return new ActionCardView(context, listener);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {
        // Up to five items are laid out as a grid and get the item count, so the card can size
        // itself. Six or more items only get first/last flags. For example, with 3 items position
        // 2 gets applyGridPadding(false, true, 3); with 6 items position 0 gets applyPadding(true,
        // false).
        int count = getItemCount();
        if (count > 5) {
            ActionCardView actionCardView = (ActionCardView) cardView;
            actionCardView.applyPadding(position == 0, position + 1 == getItemCount());
        } else {
            ActionCardView actionCardView = (ActionCardView) cardView;
            actionCardView.applyGridPadding(position == 0, position + 1 == getItemCount(), getItemCount());
        }
    }
}
