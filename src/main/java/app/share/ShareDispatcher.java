/*
 * Routes a share request to a ShareActionImpl for types 1 to 4 and ignores any other type.
 */
package app.share;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.share.ShareItem;

public class ShareDispatcher {

    public ShareAction action = null;

    public void dispatch(int shareType, ShareItem item, BaseActivity activity) {
        switch (shareType) {
            case 1:
            case 2:
            case 3:
            case 4:
                // A new action is made for each dispatch and kept in action; other types leave the
                // previous one in place.
                action = new ShareActionImpl(activity);
                action.share(shareType, item, activity);
                break;
            default:
                break;
        }
    }
}
