/*
 * Displays a banner card with a rounded image and a title from an ActionModel, and handles taps on
 * the image. A tap logs a position-based analytics event. It then either sends the user to the
 * login screen or hands the model to the HomePresenter, depending on whether the model requires
 * login and whether a user session is present.
 */
package com.platform.dai.main.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galnelor.run.base.weight.BaseCardView;
import com.galnelor.run.image.view.CustomRoundAngleImageView;
import com.platform.dai.R;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.main.model.ActionModel;
import com.platform.dai.user.ui.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import com.bumptech.glide.Glide;
import app.home.presenter.HomePresenter;
import app.user.UserSession;

public class HotCardView extends BaseCardView implements View.OnClickListener {

    /**
     * No constructor sets this, so taps are ignored until it is assigned from outside.
     */
    public HomePresenter clickListener;

    public ActionModel model;

    public CustomRoundAngleImageView imageView;
    public TextView titleView;

    public HotCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_hot;
    }

    @Override
    public void initViews() {
        imageView = (CustomRoundAngleImageView) findView(R.id.iv_image);
        titleView = (TextView) findView(R.id.tv_title);

        imageView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == imageView && clickListener != null) {
            UserInfo user = UserSession.getInstance().getUserInfo();

            // The event is logged before the login check, so taps that end on the login screen are
            // counted too; position 0 logs activity_banner_1.
            MobclickAgent.onEvent(getBaseActivity(), String.format("activity_banner_%s", position + 1));
            // Login is demanded only when the model asks for it and there is no user or the user's
            // status is 4; getIs_need_login must be non-null here because equals is called on it.
            if (model.getIs_need_login().equals(ActionModel.LOGIN_YES) && (user == null || user.getStatus() == 4)) {
                Toast.makeText(getBaseActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
                // The login screen is started for a result with request code 1003, which the
                // hosting activity receives when it returns.
                getBaseActivity().startActivityForResult(intent, 1003);
                return ;
            }
            clickListener.handleAction(model);
        }
    }

    @Override
    public void setInfo(Object genericInfo) {
        // Input that is not an ActionModel leaves the card unchanged.
        if (!(genericInfo instanceof ActionModel)) {
            return;
        }
        model = (ActionModel) genericInfo;

        Glide.with(getBaseActivity()).load(model.getPic_url()).into(imageView);
        titleView.setText(!TextUtils.isEmpty(model.getName()) ? model.getName() : "");

    }
}
