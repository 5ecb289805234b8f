/*
 * Gives every screen the same title bar wiring, a loading cover created on first use and a list of
 * popups. Subclasses call bindViews() once their layout is set. After that the title and bar
 * setters act on the found views, and subclasses override onBackClick and onRightClick to change
 * what the bar does. onBackPressed asks the popups in the order they were added, and each popup
 * gets onDestroy before the activity's own teardown. getContentRoot is the shared parent of the
 * loading cover and of popups.
 */
package com.galnelor.run.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import app.invite.popup.BasePopup;

/**
 * Base of the app's screens. A screen whose layout holds the common title bar (leftview, title,
 * rightview in toplayout, and optionally rl_bottom_layout) calls bindViews() after setContentView;
 * the back view then calls onBackClick, the right view and the bottom bar onRightClick. Popups attach to the content
 * root and are closed by back and destroyed with the screen.
 */
public class BaseActivity extends AppCompatActivity {
    public ImageView backButton;
    public TextView titleText;
    public TextView rightText;
    public View titleBar;
    public View bottomBar;

    public LoadingView loadingCover;
    public List<BasePopup> popups = new ArrayList<>();

    /**
     * Call after setContentView. The back and right views must exist in the layout, because their
     * listeners are set without a null check; only the bottom bar may be absent.
     */
    public void bindViews() {
        backButton = findViewById(R.id.leftview);
        titleText = findViewById(R.id.title);
        rightText = findViewById(R.id.rightview);
        titleBar = findViewById(R.id.toplayout);
        bottomBar = findViewById(R.id.rl_bottom_layout);

        backButton.setOnClickListener(v -> onBackClick());
        rightText.setOnClickListener(v -> onRightClick());
        // Only some screens have a bottom bar; it acts like the right view.
        if (bottomBar != null) {
            bottomBar.setOnClickListener(v -> onRightClick());
        }
    }

    /**
     * By default back closes the screen; override it to intercept back or add a step first.
     */
    public void onBackClick() {
        finish();
    }

    /**
     * Empty by default, so a tap on the right view or the bottom bar does nothing unless a
     * subclass overrides this.
     */
    public void onRightClick() {
    }

    /**
     * This setter and the ones below use the views found by bindViews, so they throw
     * NullPointerException on a screen that never called it.
     */
    public void setShortTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleAndColor(String title, int color) {
        titleText.setText(title);
        titleText.setTextColor(color);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void showTitle() {
        titleText.setVisibility(View.VISIBLE);
    }

    public void hideTitle() {
        titleText.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
    }

    public void hideTitleBar() {
        titleBar.setVisibility(View.GONE);
    }

    public void setTitleBarColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setTitleBarBackground(int resId) {
        titleBar.setBackgroundResource(resId);
    }

    public void setBackImageResource(int resId) {
        backButton.setImageResource(resId);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Unlike bindViews, these two do not check for a missing bottom bar, so they suit only layouts
     * that have one.
     */
    public void showBottomBar() {
        bottomBar.setVisibility(View.VISIBLE);
    }

    public void hideBottomBar() {
        bottomBar.setVisibility(View.GONE);
    }

    /** Dark status bar icons (for light title bars) when true. */
    public void setStatusBarDarkMode(boolean dark) {
        // Reads the current flags and flips only the light-status-bar bit, so system UI flags set
        // elsewhere are kept.
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void hideKeyBoardOnContent() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the content root's window token, so the keyboard is hidden whichever view holds
        // focus.
        imm.hideSoftInputFromWindow(getContentRoot().getWindowToken(), 0);
    }

    /** Covers the screen with a loading wheel until hideLoading. */
    public void showLoading() {
        // The cover is created once and then reused; later calls only make it visible again. It is
        // added last to the content frame, so it draws above the layout.
        if (loadingCover == null) {
            loadingCover = new LoadingView(this, null);
            getContentRoot().addView(loadingCover);
        }
        loadingCover.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (loadingCover != null) {
            loadingCover.setVisibility(View.GONE);
        }
    }

    /** The frame that popups are added to. */
    public ViewGroup getContentRoot() {
        return findViewById(android.R.id.content);
    }

    /**
     * This class never removes popups from the list, so a popup added twice is asked twice on back
     * and destroyed twice.
     */
    public void addCallback(BasePopup popup) {
        popups.add(popup);
    }

    @Override
    public void onBackPressed() {
        // Back first closes a showing popup that allows it; a popup that does not swallows back.
        for (BasePopup popup : popups) {
            if (popup.isShowing()) {
                if (popup.canDismiss()) {
                    popup.dismiss();
                }
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Every registered popup gets onDestroy, showing or not, before super runs.
        for (BasePopup popup : popups) {
            popup.onDestroy();
        }
        super.onDestroy();
    }
}
