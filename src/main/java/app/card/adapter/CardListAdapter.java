/*
 * Drives a RecyclerView of cards from one in-memory item list. Subclasses build each card in
 * createCardView and fill it in bindCardView. onBindViewHolder first gives the card its position,
 * the value from getData and its last-item flags, then hands over to bindCardView. Every list
 * change goes through addItems, clearItems or updateMatching, and each ends in a full
 * notifyDataSetChanged. emptyView and contentView are optional and are assigned from outside.
 */
package app.card.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galnelor.run.base.weight.BaseCardView;

import java.util.ArrayList;

/**
 * 卡片的基本适配器，获取具体卡片的视图由抽象函数createCardView决定
 */

public abstract class CardListAdapter<ItemModel> extends RecyclerView.Adapter<CardViewHolder> {

    public final ArrayList<ItemModel> items;
    public final Context context;
    //无数据
    public View emptyView;
    //有数据
    public View contentView;
    public boolean showFooter = false;
    /**
     * Used by updateMatching. onItemMatched runs only where matches returned true, and by default
     * it does nothing.
     */
    abstract public static class ItemMatcher<T> {

        abstract public boolean matches(int position, T item);
        public void onItemMatched(int position, T item) {

        }
    }

    /**
     * A null list is ignored without a refresh. An empty list still triggers notifyDataSetChanged.
     */
    public void addItems(ArrayList<ItemModel> list) {
        if (list == null) {
            return;
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ItemModel getItem(int position) {
        return items.get(position);
    }

    public CardListAdapter(Context context) {
        items = new ArrayList<>();
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCardView cardView = createCardView(context, viewType);
        return new CardViewHolder(cardView);
    }

    public abstract BaseCardView createCardView(Context context, int viewType);

    /**
     * Visits every item in order and refreshes once at the end, and only if at least one item
     * matched. That single refresh shows any changes made in onItemMatched.
     */
    public void updateMatching(ItemMatcher<ItemModel> matcher) {
        int size = items.size();
        boolean changed = false;
        for (int i = 0; i < size; i++) {
            if (matcher.matches(i, items.get(i))) {
                changed = true;
                matcher.onItemMatched(i, items.get(i));
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
        updateEmptyState(false);
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        BaseCardView cardView = holder.cardView;
        cardView.position = position;
        Object data = getData(position);
        cardView.setInfo(data);
        int nextPos = position + 1;
        // The first flag marks the final item, and the second also needs showFooter. For example,
        // with 5 items, position 4 gives nextPos 5, so both flags hold when showFooter is set.
        cardView.setLastItemState(nextPos == getItemCount(), nextPos == getItemCount() && showFooter);
        bindCardView(position, cardView, data);
    }

    public abstract void bindCardView(int position, BaseCardView cardView, Object data);

    public Object getData(int position) {
        return getItem(position);
    }

    /**
     * Does nothing unless both views are set and isEmpty is false. It then shows contentView for a
     * non-empty list and emptyView for an empty one.
     */
    public final void updateEmptyState(boolean isEmpty) {
        if (emptyView == null || contentView == null || isEmpty) {
            return;
        }
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }


}
