/*
 * Gives RecyclerView the card's inner view as the item view, while binding code reaches the card
 * itself through cardView.
 */
package app.card.adapter;

import android.support.v7.widget.RecyclerView;

import com.galnelor.run.base.weight.BaseCardView;

public class CardViewHolder extends RecyclerView.ViewHolder {

    public BaseCardView cardView;

    public CardViewHolder(BaseCardView itemView) {
        super(itemView.getInnerViewForRecyclerView());
        cardView = itemView;
    }
}
