// Stand-in for the Fox ad SDK (com.lechuan.midunovel), which no registry serves: the banner ad
// view. It shows no ad.
package com.lechuan.midunovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FoxStreamerView extends FrameLayout {

    public FoxStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void destroy() {
        removeAllViews();
    }
}
