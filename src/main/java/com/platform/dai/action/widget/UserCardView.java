/*
 * Shows one winner as a card with an avatar, a name and a serial line. BaseCardView uses
 * getLayoutId for the layout, and initViews binds the three child views. setInfo then fills them,
 * loading the avatar with Glide, so it relies on initViews having run first.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnelor.run.base.weight.BaseCardView;
import com.galnelor.run.image.view.CircleImageView;
import com.platform.dai.R;
import com.platform.dai.action.model.ActionWinUserBean;

import com.bumptech.glide.Glide;

public class UserCardView extends BaseCardView {
    public CircleImageView avatarView;
    public TextView nameView;
    public TextView serialView;
    public ActionWinUserBean winUserBean;

    public UserCardView(Context context) {
        super(context);
    }

    public UserCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.action_view_user_card;
    }

    @Override
    public void initViews() {
        avatarView = (CircleImageView) findView(R.id.id_action_user_card_photo);
        nameView = (TextView) findView(R.id.id_action_user_card_name);
        serialView = (TextView) findView(R.id.id_action_user_card_serial);
    }

    @Override
    public void setInfo(Object info) {
        // A non-ActionWinUserBean argument fails this cast with a ClassCastException, and a null
        // argument fails at the first getter call.
        winUserBean = (ActionWinUserBean) info;
        Glide.with(getBaseActivity())
                .load(winUserBean.getAvatar())
                .into(avatarView);
        nameView.setText(winUserBean.getName());
        // The serial number is placed after a fixed text label, so a serial "A12" is shown as that
        // label followed by A12.
        serialView.setText(String.format("中奖奖券:%s", winUserBean.getSerialNum()));
    }
}
