/*
 * Creates a fresh ShareActionImpl, and with it a newly registered WeChat API object, for every
 * share.
 */
package app.share;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.share.ShareItem;

/**
 * Shares a screen's item to WeChat: type 2 to moments, any other type to a chat.
 */
public class ShareHelper {
    public BaseActivity activity;

    public ShareHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void share(int type, ShareItem item) {
        // For example, type 3 becomes 1, so no type reaches ShareActionImpl's ignored values.
        new ShareActionImpl(activity).share(type == 2 ? 4 : 1, item, activity);
    }
}
