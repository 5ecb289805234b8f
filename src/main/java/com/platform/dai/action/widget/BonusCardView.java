/*
 * A card that shows one BonusBean's serial number and source text, filled by setInfo after the
 * base class has run initViews with this layout.
 */
package com.platform.dai.action.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galnelor.run.base.weight.BaseCardView;
import com.platform.dai.R;
import com.platform.dai.action.model.BonusBean;

public class BonusCardView extends BaseCardView {
    public TextView serialText;
    public TextView sourceText;

    public BonusBean bean;

    public BonusCardView(Context context) {
        super(context);
    }

    public BonusCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BonusCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        serialText = (TextView) findView(R.id.numb_juan_view);
        sourceText = (TextView) findView(R.id.watch_video_view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.card_bonus;
    }

    @Override
    public void setInfo(Object obj) {
        bean = (BonusBean) obj;

        // Formatting with %s accepts any value type; a null serial number is shown as "null".
        serialText.setText(String.format("%s", bean.getSerialNum()));
        sourceText.setText(bean.getSource());
    }

    /**
     * Only delegates to the base class's refresh.
     */
    public void reload() {
        refresh();
    }
}
