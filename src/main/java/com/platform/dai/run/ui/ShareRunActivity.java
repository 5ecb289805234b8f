/*
 * Shows a finished run as two saved images plus the signed-in user's invite code, then shares a
 * snapshot of that whole layout. onCreate reads the image paths from the launching intent and
 * binds the views. onClick relies on shareLayout being bound: it renders the layout to an image
 * and hands it to ShareHelper with a target code.
 */
package com.platform.dai.run.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.share.ShareItem;
import com.platform.dai.entity.UserInfo;
import com.platform.dai.view.CustomImageView;
import com.umeng.analytics.MobclickAgent;
import com.platform.dai.R;

import app.invite.BitmapUtils;
import app.share.ShareHelper;
import app.user.UserSession;
import com.bumptech.glide.Glide;

import java.io.File;

public class ShareRunActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout shareLayout;
    public CustomImageView mapImageView;
    public ImageView textImageView;
    public TextView invCodeText;
    public TextView wechatMomentsButton;
    public TextView wechatButton;
    public String pathMap;
    public String pathText;

    @Override
    public void onBackClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_run);

        // Both paths come from the launching intent's extras. Only pathMap is checked, so an empty
        // map path leaves both images and the invite code unset while the share buttons still
        // work.
        pathMap = getIntent().getStringExtra("pathMap");
        pathText = getIntent().getStringExtra("pathText");

        shareLayout = findViewById(R.id.share_layout);
        mapImageView = findViewById(R.id.map_image_view);
        textImageView = findViewById(R.id.text_image_view);
        invCodeText = findViewById(R.id.invit_code_text);
        wechatButton = findViewById(R.id.share_to_wechat);
        wechatButton.setOnClickListener(this);
        wechatMomentsButton = findViewById(R.id.share_to_wechat_moments);
        wechatMomentsButton.setOnClickListener(this);

        if (TextUtils.isEmpty(pathMap)) return;

        Glide.with(this).load(new File(pathMap)).into(mapImageView);
        Glide.with(this).load(new File(pathText)).into(textImageView);
        UserInfo info = UserSession.getInstance().getUserInfo();
        if (info == null) return;
        // The "%s" format converts the code to its string form, so a null code shows as "null".
        invCodeText.setText(String.format("%s", info.getInv_code()));
    }

    @Override
    public void onClick(View v) {
        ShareHelper shareHelper = new ShareHelper(this);

        ShareItem shareItem = new ShareItem();
        // The snapshot is taken at click time, so it captures whatever the images and invite code
        // show at that moment.
        shareItem.setImageUrl(BitmapUtils.saveViewAsImage(shareLayout));

        // 0 = default, 1 = WeChat, 2 = WeChat moments
        int type = 0;
        if (v == wechatMomentsButton) {
            type = 2;
            MobclickAgent.onEvent(this, "run_share_wechat_moments");
        } else if (v == wechatButton) {
            type = 1;
            MobclickAgent.onEvent(this, "run_share_wechat");
        }

        // A click from any other view keeps type 0 and sends no analytics event.
        shareHelper.share(type, shareItem);
    }
}
