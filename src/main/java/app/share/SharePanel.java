/*
 * Popup offering four share targets. A tap stores the target's share type, rebuilds the invitation
 * URL when needed, hands the item to ShareDispatcher and marks ShareState ready. It then closes
 * the panel and reloads the base URL in the attached web view. setShareItem must be called before
 * any tap; setWebView is optional.
 */
package app.share;

import android.text.TextUtils;
import android.view.View;

import com.platform.dai.R;
import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.share.ShareItem;
import com.platform.dai.webview.x5webview.X5WebView;

import app.invite.popup.AnimatedPopup;
import app.model.UrlConfig;

public class SharePanel extends AnimatedPopup {

    public ShareItem shareItem;
    public ShareDispatcher dispatcher;
    public X5WebView webView;
    /**
     * Stays -1 until a target is tapped, which keeps dispatchShare from dispatching; after that it
     * holds the last tapped type.
     */
    public int shareType = -1;


    public SharePanel(BaseActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_panel;
    }

    @Override
    public void initViews() {
        bgView.setOnClickListener(view -> dismiss());
        dispatcher = new ShareDispatcher();

        // Maps the buttons to types: WeChat 1, QQ 2, QQ Zone 3, WeChat group 4.
        View.OnClickListener clickListener = view -> {
            switch (view.getId()) {
                case R.id.share_wechat:
                    shareType = 1;
                    break;
                case R.id.share_wechat_group:
                    shareType = 4;
                    break;
                case R.id.share_qq:
                    shareType = 2;
                    break;
                case R.id.share_qqzone:
                    shareType = 3;
                    break;
                default:
                    break;
            }
            dispatchShare();
            dismiss();

            if (webView != null) {
                // Posted so the reload runs from the view's message queue after the current click
                // handling has finished.
                webView.post(() -> webView.loadUrl(UrlConfig.getBaseUrl()));
            }

        };
        rootView.findViewById(R.id.share_wechat).setOnClickListener(clickListener);
        rootView.findViewById(R.id.share_wechat_group).setOnClickListener(clickListener);
        rootView.findViewById(R.id.share_qq).setOnClickListener(clickListener);
        rootView.findViewById(R.id.share_qqzone).setOnClickListener(clickListener);
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public boolean isDismissOnTouch() {
        return false;
    }

    /**
     * Needs a non-null shareItem. Types 1 to 4 reach ShareActionImpl, while any other non-negative
     * type only sets ShareState ready.
     */
    public final void dispatchShare() {
        if (shareType >= 0) {
            // For items whose share-from type is 1, the invitation URL is rebuilt from the web URL
            // and action id, adding the extra key and value only when both are non-empty.
            if (shareItem.getShareFromType() == 1) {
                if (!TextUtils.isEmpty(shareItem.getExtraKey()) && !TextUtils.isEmpty(shareItem.getExtraValue())) {
                    shareItem.setInvitationUrl(shareItem.getWebUrl(), shareItem.getActionId(), shareItem.getExtraKey(), shareItem.getExtraValue());
                } else {
                    shareItem.setInvitationUrl(shareItem.getWebUrl(), shareItem.getActionId());
                }
            }
            dispatcher.dispatch(shareType, shareItem, getActivity());
            ShareState.getInstance().setReady(true);
        }
        String itemMessage = "====" + shareItem.toString();
    }

    public void setShareItem(ShareItem item) {
        this.shareItem = item;
    }

    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }
}
