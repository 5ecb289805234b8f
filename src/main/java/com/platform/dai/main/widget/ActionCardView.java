/*
 * Shows one icon-and-title card bound to an ActionModel, sized to sit in either a horizontal list
 * or a grid. setInfo stores the model and fills the views, and the two padding methods set the
 * card's width from its padding or from the screen width. A tap on the icon passes the stored
 * model to the HomePresenter when its login check allows it, then logs an analytics event named
 * after the card's position.
 */
package com.platform.dai.main.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.R;
import com.platform.dai.main.model.ActionModel;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;
import app.home.presenter.HomePresenter;
import app.util.DeviceUtils;

public class ActionCardView extends BaseCardView implements View.OnClickListener {

    public ImageView iconView;
    public TextView titleView;
    public HomePresenter clickListener;

    public ActionModel model;

    /**
     * Only this constructor sets clickListener; cards built from XML ignore icon taps until it is
     * assigned.
     */
    public ActionCardView(Context context, HomePresenter clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    public ActionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_action;
    }

    @Override
    public void initViews() {
        iconView = (ImageView) findView(R.id.one_image);
        titleView = (TextView) findView(R.id.tv_one);

        iconView.setOnClickListener(this);
    }

    /**
     * Padding is set before the width is computed because the width includes it: the first card
     * gets 10dp on both sides, so its width is 60dp + 20dp, while other cards get 60dp + 10dp.
     */
    public void applyPadding(boolean isFirst, boolean isLast) {
        if (isFirst) {
            contentView.setPadding(DeviceUtils.dpToPx(10.0F), 0, DeviceUtils.dpToPx(10.0F), 0);
        } else if (isLast){
            contentView.setPadding(0, 0, DeviceUtils.dpToPx(10.0F), 0);
        } else {
            contentView.setPadding(0, 0, DeviceUtils.dpToPx(10.0F), 0);
        }
        setInnerViewForRecyclerViewWidth(DeviceUtils.dpToPx(60.0F) + contentView.getPaddingLeft() + contentView.getPaddingRight());
    }

    /**
     * Splits the full screen width evenly by spanCount, so 1080 px over 4 spans gives 270 px per
     * card; Math.max turns a zero or negative spanCount into 1, giving the full width instead of a
     * division by zero. Padding here only shifts content inside that width.
     */
    public void applyGridPadding(boolean isFirst, boolean isLast, int spanCount) {
        if (isFirst) {
            contentView.setPadding(DeviceUtils.dpToPx(20.0F), 0, DeviceUtils.dpToPx(0.0F), 0);
        } else if (isLast){
            contentView.setPadding(0, 0, DeviceUtils.dpToPx(20.0F), 0);
        } else {
            contentView.setPadding(0, 0, DeviceUtils.dpToPx(0.0F), 0);
        }

        setInnerViewForRecyclerViewWidth(DeviceUtils.getScreenWidth() / Math.max(1, spanCount));

    }

    @Override
    public void onClick(View v) {
        if(v == iconView) {
            if (model != null && clickListener != null) {
                // When checkLogin returns true the action is skipped, and the event is logged only
                // after handleAction has run.
                if (!clickListener.checkLogin(model.getIs_need_login())) {
                    clickListener.handleAction(model);
                    // Event names are 1-based, so the card at position 0 logs activity_icon_1.
                    MobclickAgent.onEvent(getBaseActivity(), String.format("activity_icon_%s", position + 1));
                }
            }
        }
    }

    @Override
    public void setInfo(Object genericInfo) {
        // Any other object type is ignored and leaves the previous model and views in place.
        if (!(genericInfo instanceof ActionModel)) {
            return;
        }
        model = (ActionModel) genericInfo;

        Glide.with(getBaseActivity()).load(model.getPic_url()).into(iconView);

        // A null or empty name clears the title rather than leaving stale text.
        titleView.setText(!TextUtils.isEmpty(model.getName()) ? model.getName() : "");

    }
}
