/*
 * Base for objects that share an item for a given share type.
 */
package app.share;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.share.ShareItem;

/**
 * 分享执行器
 */
public abstract class ShareAction {
    public abstract void share(int shareType, ShareItem item, BaseActivity context);
}
