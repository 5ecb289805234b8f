/*
 * Lets a card subclass supply only a layout id, its view lookups and a data binder. The
 * constructor inflates the layout, adds it as the card's only child and then calls initViews, so
 * subclasses find their views with findView on that content. The size setters change the content's
 * layout params, and setLastItemState drives the optional footer text.
 */
package com.galnelor.run.base.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;

/**
 * Base of the list cards. The card inflates getLayoutId() as its content view and lets the
 * subclass find its views in initViews(). In a layout the card shows the content itself; in a
 * RecyclerView the list holds the content view (getInnerViewForRecyclerView) and setInfo fills it.
 * A card whose layout has a loading text view puts it in emptyText: it shows
 * getRefreshLoadingText() under the last item when the list has a footer.
 */
public abstract class BaseCardView extends FrameLayout {
    public View contentView;
    public TextView emptyText;
    /** Adapter position of the item shown. */
    public int position;

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId and initViews run inside this superclass constructor, before the subclass's
        // field initialisers and constructor body, so they must not rely on subclass fields.
        // Inflating with this as parent but not attached gives the content layout params built
        // from the layout's own width and height.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
        addView(contentView);
        initViews();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void setInfo(Object info);

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // The cast needs a card created with a BaseActivity context; any other context throws
        // ClassCastException.
        return (BaseActivity) getContext();
    }

    /** Takes the content out of the card so that a RecyclerView can hold it. */
    public View getInnerViewForRecyclerView() {
        // Afterwards the card has no child and shows nothing itself; the returned view keeps its
        // layout params for the size setters.
        removeView(contentView);
        return contentView;
    }

    public void setInnerViewForRecyclerViewWidth(int width) {
        // Changes only the width and keeps the height given at inflation.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = width;
        contentView.setLayoutParams(params);
    }

    public void setCardSize(int width, int height) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.width = width;
        params.height = height;
        contentView.setLayoutParams(params);
    }

    /**
     * isLast is not read; only showFooter decides visibility, and a card with no emptyText ignores
     * the call.
     */
    public void setLastItemState(boolean isLast, boolean showFooter) {
        if (emptyText != null) {
            emptyText.setText(getRefreshLoadingText());
            emptyText.setVisibility(showFooter ? View.VISIBLE : View.GONE);
        }
    }

    public String getRefreshLoadingText() {
        // Empty by default; subclasses override it to supply the footer message.
        return "";
    }

    /** Redraws the content. */
    public void refresh() {
        // Only invalidates, so the content is redrawn but not remeasured or given new data.
        contentView.invalidate();
    }
}
