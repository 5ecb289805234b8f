/*
 * Provides a four-tab bottom bar that drives a ViewPager: tapping a tab jumps to its page without
 * animation, and setSelectedIndex repaints every tab's icon and text colour for the chosen index.
 * Tab visuals come from one of two sources. Built-in mipmap icons with fixed colours are used by
 * default, and a list of IndexTabs set through setTabs replaces them with its image URLs, colours
 * and labels once the list has at least five entries. tabLayouts keeps the four tab containers in
 * page order, so list index, page index and selectedIndex line up.
 */
package com.platform.dai.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.dai.R;
import com.platform.dai.entity.IndexTabs;

import app.image.ImageLoader;

import java.util.ArrayList;

public class MainIndicator extends RelativeLayout implements View.OnClickListener {

    /**
     * Declared out of order, but tabLayouts and onClick map them as first, second, third and
     * fourth to pages 0 to 3.
     */
    public LinearLayout firstTab, secondTab, fourthTab, thirdTab;
    public ViewPager viewPager;

    /**
     * Page index of the highlighted tab; refreshTabs compares it with each list position.
     */
    public int selectedIndex;

    public ImageView firstTabIcon, secondTabIcon, fourthTabIcon, thirdTabIcon;
    public TextView firstTabText, secondTabText, fourthTabText, thirdTabText;
    /**
     * Tab descriptors from setTabs; null or fewer than five entries means the built-in icons are
     * used.
     */
    public ArrayList<IndexTabs> tabs;
    public ArrayList<LinearLayout> tabLayouts;

    public MainIndicator(Context context) {
        this(context, null);
    }

    public MainIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    /**
     * Inflates into this layout itself, then caches each tab's container, icon and label; the
     * constructor runs this before any other tab method can be called.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);

        firstTab = findViewById(R.id.zou_layout_view);
        secondTab = findViewById(R.id.standard_layout_view);
        fourthTab = findViewById(R.id.mine_layout_view);
        thirdTab = findViewById(R.id.action_layout_view);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);

        firstTabIcon = findViewById(R.id.zou_image);
        secondTabIcon = findViewById(R.id.standard_image);
        fourthTabIcon = findViewById(R.id.mine_image);
        thirdTabIcon = findViewById(R.id.action_image);

        firstTabText = findViewById(R.id.zou_tv);
        secondTabText = findViewById(R.id.standard_tv);
        fourthTabText = findViewById(R.id.mine_tv);
        thirdTabText = findViewById(R.id.action_tv);

        // The order here decides which container each tabs entry and selectedIndex value maps to,
        // so it must match the page numbers used in onClick.
        tabLayouts = new ArrayList<>();
        tabLayouts.add(firstTab);
        tabLayouts.add(secondTab);
        tabLayouts.add(thirdTab);
        tabLayouts.add(fourthTab);
    }

    private int getLayoutId() {
        return R.layout.view_main_indicator;
    }

    @Override
    public void onClick(View v) {
            // viewPager must be set through setViewPager before any tab is tapped; the false
            // argument switches pages without a smooth scroll.
            if (v == firstTab) {
                viewPager.setCurrentItem(0, false);
            } else if (v == secondTab) {
                viewPager.setCurrentItem(1, false);
            } else if (v == thirdTab) {
                viewPager.setCurrentItem(2, false);

            } else if (v == fourthTab) {
                viewPager.setCurrentItem(3, false);
            }

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // The supplied tabs are used when there are five or more, as setTabs and refreshTabs
        // accept. Fewer fall through to the built-in icons.
        if (tabs != null && tabs.size() >= 5) {
            refreshTabs();
            return;
        }
        // Each tab is updated in turn with either its selected or its normal icon, so exactly one
        // tab is highlighted when selectedIndex is 0 to 3 and none otherwise.
        if (selectedIndex == 0) {
            updateTab(selectedIndex, firstTab, R.mipmap.tab_home_selected, true);
        } else {
            updateTab(selectedIndex, firstTab, R.mipmap.tab_home_normal, false);
        }
        if (selectedIndex == 1) {
            updateTab(selectedIndex, secondTab, R.mipmap.tab_challenge_selected, true);
        } else {
            updateTab(selectedIndex, secondTab, R.mipmap.tab_challenge_normal, false);
        }
        if (selectedIndex == 2) {
            updateTab(selectedIndex, thirdTab, R.mipmap.tab_earn_selected, true);
        } else {
            updateTab(selectedIndex, thirdTab, R.mipmap.tab_earn_normal, false);
        }
        if (selectedIndex == 3) {
            updateTab(selectedIndex, fourthTab, R.mipmap.tab_mine_selected, true);
        } else {
            updateTab(selectedIndex, fourthTab, R.mipmap.tab_mine_normal, false);
        }
    }

    /**
     * Reads the icon and label by child position rather than by id, so each tab container must
     * keep its icon as child 0 and its label as child 1.
     */
    public final void updateTab(int index, LinearLayout layout, int resId, boolean select) {
        ImageView imageView = (ImageView) layout.getChildAt(0);
        imageView.setImageResource(resId);
        if (select) {
            TextView textView = (TextView) layout.getChildAt(1);
            textView.setTextColor(getResources().getColor(R.color.main_tab_selected));
        } else {
            TextView textView = (TextView) layout.getChildAt(1);
            // Unselected labels use a fixed opaque grey; the selected colour comes from a
            // resource.
            textView.setTextColor(Color.parseColor("#ff999999"));
        }
    }

    /**
     * Walks tabs and containers together: with selectedIndex 1, entry 1 gets its selected image
     * and colour and the others get their unselected ones. An empty colour falls back to a
     * default, and Color.parseColor throws IllegalArgumentException if a supplied colour string is
     * malformed.
     */
    public final void refreshTabs() {
        if (tabs != null && tabs.size() >= 5) {
            // Only as many tabs as there are tab layouts can be shown
            for (int i = 0; i < tabs.size() && i < tabLayouts.size(); i++) {
                IndexTabs tabModel = tabs.get(i);
                LinearLayout layout = tabLayouts.get(i);
                if (selectedIndex == i) {
                    ImageLoader.loadImage(tabModel.getSelected(), (ImageView) layout.getChildAt(0));
                    ((TextView) layout.getChildAt(1)).setTextColor(Color.parseColor(!TextUtils.isEmpty(tabModel.getColorSelected()) ? tabModel.getColorSelected() : "#019FFC"));
                } else {
                    ImageLoader.loadImage(tabModel.getUnSelect(), (ImageView) layout.getChildAt(0));
                    ((TextView) layout.getChildAt(1)).setTextColor(Color.parseColor(!TextUtils.isEmpty(tabModel.getColorUnSelect()) ? tabModel.getColorUnSelect() : "#ff999999"));
                }

                // Label text is written only when present. An empty label stops the loop, so that
                // tab keeps its old text and every later tab keeps its old image, colour and text.
                if (!TextUtils.isEmpty(tabModel.getText()) && tabModel.getText().length() != 0) {
                    ((TextView) layout.getChildAt(1)).setText(tabModel.getText());
                } else {
                    break;
                }
            }
        }
    }

    /**
     * A shorter list is stored without repainting; the next setSelectedIndex then draws the
     * built-in icons.
     */
    public void setTabs(ArrayList<IndexTabs> tabs) {
        this.tabs = tabs;
        if (tabs != null && tabs.size() >= 5) {
            refreshTabs();
        }
    }
}
