/*
 * Shows one photo in a square card with rounded corners. initViews binds the RoundImageView,
 * applyPhotoLayout sets the padding and card size, and setInfo loads the given URL into the photo
 * with Glide.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.R;

import app.util.DeviceUtils;
import com.bumptech.glide.Glide;

public class UserPhotoCardView extends BaseCardView {
    public RoundImageView photoView;
    public String photoUrl;

    public UserPhotoCardView(Context context) {
        super(context);
    }

    public UserPhotoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserPhotoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.action_view_user_photo_card;
    }

    @Override
    public void initViews() {
        photoView = (RoundImageView) findView(R.id.id_action_user_photo);
    }

    public void applyPhotoLayout(boolean hPadding, boolean hasStretch) {
        contentView.setPadding(DeviceUtils.dpToPx(2.0F), 0, DeviceUtils.dpToPx(2.0F), 0);
        // Square card sized to a seventh of the screen width
        int minWidth = (DeviceUtils.getScreenWidth()) / 7;
        setCardSize(minWidth, minWidth);
    }

    @Override
    public void setInfo(Object info) {
        // The argument must be a String URL, or this cast throws. Passing the view to Glide.with
        // ties the load to that view.
        photoUrl = (String) info;
        Glide.with(this)
                .load(photoUrl)
                .into(photoView);
    }
}
