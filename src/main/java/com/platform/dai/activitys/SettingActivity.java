/*
 * Builds the settings screen, where one click handler sends each tappable row to an update check,
 * logout, an about web page, cache clearing or the profile screen. The sign-in reminder switch
 * spreads its state over several methods. isOpenRemind mirrors the switch icon, and
 * signModelFirst/Second hold the first two sign entries passed to onSignListLoaded. remindAction
 * records whether the next granted calendar permission should toggle the reminder (1) or write
 * calendar events (2). Calendar access is checked in requestAppPermissions, and
 * onRequestPermissionsResult resumes the same action once both permissions are granted.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelor.run.base.BaseActivity;
import com.platform.dai.entity.UserInfomation;
import com.platform.dai.user.model.SignModel;
import com.platform.dai.user.ui.UserInfoActivity;
import com.platform.dai.webview.ui.WebViewObjActivity;
import com.umeng.analytics.MobclickAgent;

import app.stats.EventTracker;
import app.invite.ToastHelper;
import app.invite.InviteManager;
import app.invite.popup.SimpleDialog;
import app.network.SimpleCallback;
import app.user.sign.SignListCallback;
import app.util.CalendarReminder;
import app.run.core.util.CacheManager;
import app.update.UpdateManager;
import app.home.api.UserApi;
import app.user.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SignListCallback {
    public RelativeLayout logoutLayout,aboutLayout,updateLayout,userInfoLayout,clearCacheLayout;
    /**
     * Both calendar permissions must be granted before the reminder is toggled or events are
     * written; the array is scanned again on each request.
     */
    public static String[] calendarPermissions = new String[]{Manifest.permission.READ_CALENDAR,Manifest.permission.WRITE_CALENDAR};
    /**
     * Reusable list of permissions not yet granted; cleared at the start of every
     * requestAppPermissions call so an earlier result does not linger.
     */
    public ArrayList<String> reqPermission = new ArrayList<String>();
    /**
     * Tracks whether the reminder counts as on; set true when a sign list of two or more entries
     * arrives and changed by openOrCloseRemind.
     */
    public boolean isOpenRemind=false;
    public TextView bindingText,versionText,cacheSizeText;
    /**
     * The first two entries of the loaded sign list; they stay null until onSignListLoaded sees at
     * least two, and then initializeData falls back to default events and reminder removal uses a
     * fixed title.
     */
    public SignModel signModelFirst,signModelSecond;

    public SimpleDialog dialog;
    public ImageView remindIcon;
    /**
     * Chooses what runs once calendar permission is held: 1 toggles the reminder (set by tapping
     * the switch), 2 writes calendar events (set after a sign list loads); any value other than 1
     * writes events, since only 1 is tested.
     */
    public int remindAction=1;
    /**
     * Dispatches on the view id; a view without a case here does nothing.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_content:
                MobclickAgent.onEvent(this, "check_update");
                // 1001 is passed to the update manager as its request code.
                new UpdateManager(this).requestUpdateInfo(1001);
                break;

            case R.id.sign_remind_icon:
                // Marks the tap as a toggle before asking for permissions, because a loaded sign
                // list may have left remindAction at 2.
                remindAction=1;
                requestAppPermissions();
                break;

            case R.id.logout_content:

                EventTracker.recordEvent(SettingActivity.this, "logout", "logout");
                LoginHelper.showExitDialog(SettingActivity.this);
                break;
            case R.id.about_content:
                Intent webIntent = new Intent(v.getContext(), WebViewObjActivity.class);
                webIntent.putExtra("url", "https://app.example/aboutUs");
                webIntent.putExtra("titleName", "关于我们");
                startActivity(webIntent);
                break;

            case R.id.clear_cache_content:
                showClearCacheDialog();
                break;

            case R.id.userinfo_content:
                // When requireLogin returns true the profile screen is not opened.
                if (LoginHelper.requireLogin(this))
                    return;
                Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        setStatusBarDarkMode(true);
        bindViews();

        setShortTitle("设置");

        initViews();

        // The reply comes back through onSignListLoaded, which uses remindIcon, so initViews has
        // to run before this call.
        InviteManager.getInstance().loadSignList("",SettingActivity.this);
        loadUserInfo();

        // If the size lookup fails, the label just keeps its layout text and the screen still
        // opens.
        try {
            cacheSizeText.setText(CacheManager.getCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers the calendar permissions not yet granted. Example: READ granted and WRITE not leaves
     * only WRITE in reqPermission, so a request with code 1 is made and the action waits for
     * onRequestPermissionsResult; with both granted the action runs at once.
     */
    public final void requestAppPermissions() {

        reqPermission.clear();
        for (String permission : calendarPermissions) {
            if (ContextCompat.checkSelfPermission(this ,permission)!= PackageManager.PERMISSION_GRANTED)
                reqPermission.add(permission);
        }

        if (reqPermission.isEmpty()) {
            // remindAction 1 toggles the reminder; any other value writes the events.
            if(remindAction==1)openOrCloseRemind();
            else initializeData();
        } else {
            //请求权限方法
            String[] permissions = reqPermission.toArray(new String[reqPermission.size()]);//将List转为数组
            // Request code 1 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

    }


    /**
     * Code 1 is the request made by requestAppPermissions. Once every entry is granted the action
     * chosen by remindAction runs once, and a denied one asks again.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {

            // An empty result array skips the loop, so no action runs and no new request is made.
            // Example: [granted, denied] moves past index 0, then at index 1 asks again and
            // breaks.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Each index but the last just moves on, so the action can only be reached at
                    // the final index.
                    if (i < grantResults.length - 1) continue;
                    if(remindAction==1)openOrCloseRemind();
                    else initializeData();
                }else{
                    requestAppPermissions();
                    break;
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Adds the events built from both sign entries when both are present, otherwise the default
     * events; it is only reached once calendar access is held.
     */
    public final void initializeData() {
        if (signModelSecond != null && signModelFirst != null)
            CalendarReminder.addSignEvents(this, signModelFirst, signModelSecond);
        else
            CalendarReminder.addDefaultEvents(this);


    }


    /**
     * Turning on changes the state at once, reloads the sign list with "0" and shows a toast.
     * Turning off only opens a confirm dialog, and the state changes only if its negative button
     * is pressed.
     */
    public final void openOrCloseRemind() {
        if (!isOpenRemind) {
            isOpenRemind = true;
            remindIcon.setBackgroundResource(R.mipmap.new_switch_button_open);

            MobclickAgent.onEvent(this, "sign_in_remind_2");
            InviteManager.getInstance().loadSignList("0",this);
            ToastHelper toastHelper = ToastHelper.create();
            toastHelper.setLongText("签到提醒已开启");
            toastHelper.show();

        } else {

            // The field is replaced on each tap, and the listeners dismiss whichever dialog the
            // field holds when they are clicked.
            dialog = new SimpleDialog(this);
            dialog.show();
            dialog.setTitle("关闭提醒可能会漏签哦！");
            dialog.setPositiveText("继续提醒");
            dialog.setNegativeText("关闭提醒");
            dialog.setPositiveClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    dialog.dismiss();
                    // Keeping the reminder leaves isOpenRemind true and the icon unchanged.
                    isOpenRemind = true;
                }
            });
            dialog.setNegativeClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    isOpenRemind = false;
                    // Events are deleted by title: each sign entry's title when present, else a
                    // fixed fallback title.
                    CalendarReminder.deleteCalendarEvents(getApplicationContext(), signModelFirst != null ? signModelFirst.getTitle() : "年糕爱走路领福利啦");
                    CalendarReminder.deleteCalendarEvents(getApplicationContext(), signModelSecond != null ? signModelSecond.getTitle() : "年糕爱走路领福利啦");
                    InviteManager.getInstance().loadSignList("1",SettingActivity.this);
                    dialog.dismiss();
                    // isOpenRemind was just set false, so this always picks the closed icon and
                    // the "sign_in_remind_3" event.
                    remindIcon.setBackgroundResource(isOpenRemind ? R.mipmap.new_switch_button_open : R.mipmap.new_switch_button_close);
                    MobclickAgent.onEvent(SettingActivity.this, isOpenRemind ? "sign_in_remind_2" : "sign_in_remind_3");
                }
            });
        }
    }

    /**
     * Looks up each row, connects the clickable ones to onClick and fills the version label;
     * cacheSizeText is only looked up here and is filled by onCreate and the clear-cache dialog.
     */
    public final void initViews() {
        updateLayout = findViewById(R.id.update_content);
        updateLayout.setOnClickListener(this);
        userInfoLayout = findViewById(R.id.userinfo_content);
        userInfoLayout.setOnClickListener(this);
        remindIcon = findViewById(R.id.sign_remind_icon);
        remindIcon.setOnClickListener(this);
        logoutLayout = findViewById(R.id.logout_content);
        logoutLayout.setOnClickListener(this);
        aboutLayout = findViewById(R.id.about_content);
        aboutLayout.setOnClickListener(this);
        bindingText =findViewById(R.id.textView9);
        versionText = findViewById(R.id.version_text);
        versionText.setText(getVersionName(this));

        clearCacheLayout = findViewById(R.id.clear_cache_content);
        clearCacheLayout.setOnClickListener(this);
        cacheSizeText = findViewById(R.id.cache_size_text);
    }

    public final void showClearCacheDialog() {
        MobclickAgent.onEvent(this, "clear_cache");
        // Final so that the anonymous listeners can dismiss it.
        final SimpleDialog clearDialog = new SimpleDialog(this);
        clearDialog.show();
        clearDialog.setTitle("确定清除缓存？");
        clearDialog.setPositiveClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearDialog.dismiss();
                // The size is read again after clearing so the label shows what is left.
                CacheManager.clearCache(SettingActivity.this);
                try {
                    cacheSizeText.setText(CacheManager.getCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MobclickAgent.onEvent(SettingActivity.this, "clear_cache_confirm");
            }
        });
        clearDialog.setNegativeClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                clearDialog.dismiss();
                MobclickAgent.onEvent(SettingActivity.this, "clear_cache_cancel");
            }
        });
    }

    /**
     * The reply arrives through the callback; on failure the logout row stays as it was laid out.
     */
    public void loadUserInfo() {
        UserApi.fetchUserInfo(new SimpleCallback<UserInfomation>() {
            @Override public void onSuccess(UserInfomation result) {
                // The logout row is enabled only when getMobile or getWechat returns "1";
                // otherwise the label is greyed and the row ignores taps.
                if(result.getMobile().equals("1") || result.getWechat().equals("1")){
                    bindingText.setTextColor(getResources().getColor(R.color.light_text));
                    logoutLayout.setClickable(true);
                }else{
                    bindingText.setTextColor(getResources().getColor(R.color.hint));
                    logoutLayout.setClickable(false);
                }
            }

            @Override public void onFailure(String message) {

            }
        });
    }

    @Override public void onBackClick() {
        finish();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Returns the installed versionName, or an empty string when the package lookup fails.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override public void onRightClick() {

    }

    /**
     * With fewer than two entries the stored models and the switch stay as they are. With two or
     * more, only the first two are kept, the switch shows on, and events are written once
     * permission is held.
     */
    @Override public void onSignListLoaded(List<SignModel> signModels) {

        if (signModels.size() < 2) return;
        this.signModelFirst = signModels.get(0);
        this.signModelSecond = signModels.get(1);
        this.isOpenRemind = true;
        remindIcon.setBackgroundResource(R.mipmap.new_switch_button_open);
        // Set after the switch is marked on, so the granted-permission path writes events instead
        // of toggling the reminder off.
        remindAction=2;
        requestAppPermissions();
    }

}
