/*
 * Card-list adapter that creates BonusCardView cards and asks each card to reload whenever it is
 * bound.
 */
package action.ui;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.action.model.BonusBean;
import com.platform.dai.action.widget.BonusCardView;

import app.card.adapter.CardListAdapter;

public class BonusAdapter extends CardListAdapter<BonusBean> {
    public BonusAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseCardView createCardView(Context context, int viewType) {
        return new BonusCardView(context);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {
        // Reloads on every bind, including when a scrolled card is reused for another position.
        BonusCardView bonusCardView = (BonusCardView) cardView;
        bonusCardView.reload();
    }
}
