/*
 * Shows a consent screen over the previous one: the window is made see-through, and taps on two
 * layouts and two text links all go through one click handler. Agreeing stores "1" under the
 * "argeement" key in PreferenceCache and closes the screen. Refusing closes it and ends the whole
 * process. Each text link opens WebViewObjActivity with a page address and a title.
 */
package com.platform.dai.activitys;

import com.platform.dai.R;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.webview.ui.WebViewObjActivity;

import app.util.PreferenceCache;

import java.lang.reflect.Method;

public class AgreementActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout agreeLayout;
    public RelativeLayout refuseLayout;

    public TextView userAgreementText;
    public TextView privacyPolicyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_layout);
        // Called right after setContentView, so the window and its decor view already exist when
        // their backgrounds are cleared.
        makeActivityTranslucent(this);

        agreeLayout = findViewById(R.id.rl_allow);
        refuseLayout = findViewById(R.id.rl_reject);

        userAgreementText = findViewById(R.id.tv_user_xieyi);
        privacyPolicyText = findViewById(R.id.tv_user_xinxi);

        agreeLayout.setOnClickListener(this);
        refuseLayout.setOnClickListener(this);
        userAgreementText.setOnClickListener(this);
        privacyPolicyText.setOnClickListener(this);
    }

    /**
     * 通过反射将 Activity 转为透明
     */
    public final void makeActivityTranslucent(Activity activity) {
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            activity.getWindow().getDecorView().setBackground(null);
            // getActivityOptions and convertToTranslucent are not public on Activity, so each is
            // found with getDeclaredMethod and opened with setAccessible before it is invoked.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The loop keeps the last nested Activity class whose simple name contains
            // TranslucentConversionListener. If none matches, the type stays null, the lookup
            // below fails, and only the cleared backgrounds take effect.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener is passed, so no callback reports when the conversion finishes.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
            // Any reflection failure is caught and only printed, so onCreate carries on either
            // way.
            t.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_allow:
                PreferenceCache.getInstance().putString("argeement", "1");
                finish();

                break;

            case R.id.rl_reject:
                // finish() runs first and System.exit(0) then stops the process, so the break
                // after it is never reached and no agreement value is stored.
                finish();

                // 结束进程
                System.exit(0);

                break;

            case R.id.tv_user_xieyi:
                // Each text link starts WebViewObjActivity with a page address under "url" and a
                // screen title under "titleName"; finish() is not called, so this screen stays
                // underneath.
                Intent userAgreementIntent = new Intent(view.getContext(), WebViewObjActivity.class);
                userAgreementIntent.putExtra("url", "https://portal.example/ng/SLAs");
                userAgreementIntent.putExtra("titleName","用户协议");
                startActivity(userAgreementIntent);
                break;

            case R.id.tv_user_xinxi:
                Intent privacyIntent = new Intent(view.getContext(), WebViewObjActivity.class);
                privacyIntent.putExtra("url", "https://portal.example/ng/privacy");
                privacyIntent.putExtra("titleName","隐私政策");
                startActivity(privacyIntent);
                break;

                default:
                    break;
        }
    }
}
