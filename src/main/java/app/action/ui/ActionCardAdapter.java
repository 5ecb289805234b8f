/*
 * Builds the cards for ActionBean lists: createCardView ignores cardType and always returns an
 * ActionZhuanCardView wired to the presenter given at construction, and bindCardView leaves the
 * view as created.
 */
package app.action.ui;

import android.content.Context;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.main.model.ActionBean;
import com.platform.dai.main.widget.ActionZhuanCardView;

import app.card.adapter.CardListAdapter;
import app.home.presenter.ActionPresenter;

/**
 * Adapter to set up card
 */
public class ActionCardAdapter extends CardListAdapter<ActionBean> {

    /**
     * Handed to every card view, so card actions reach the same presenter that ActionFragment
     * passes in.
     */
    private ActionPresenter presenter;

    public ActionCardAdapter(Context context, ActionPresenter presenter) {
        super(context);
        this.presenter = presenter;
    }

    @Override
    public BaseCardView createCardView(Context context, int cardType) {
        return new ActionZhuanCardView(context, presenter);
    }

    @Override
    public void bindCardView(int position, BaseCardView cardView, Object data) {
        // no op
    }
}
