/*
 * Builds a WeChat SendMessageToWX request from a share item and sends it through an API object
 * registered once per instance. The share type picks the scene, and the item picks image or web
 * page content. A 120 by 120 PNG thumbnail is attached when the image file decodes.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.galnelor.run.base.BaseActivity;
import com.galnelor.run.share.ShareItem;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.invite.ChannelUtil;

import java.io.ByteArrayOutputStream;

/**
 * Shares through WeChat: type 1 to a chat, type 4 to moments. An item with an image file sends
 * the image, otherwise its invitation link. The QQ types (2, 3) have no SDK in the app and send
 * nothing.
 */
public class ShareActionImpl extends ShareAction {
    public IWXAPI api;

    /**
     * The activity is used only to create the API object.
     */
    public ShareActionImpl(BaseActivity activity) {
        api = WXAPIFactory.createWXAPI(activity, ChannelUtil.getAppId(), true);
        api.registerApp(ChannelUtil.getAppId());
    }

    @Override
    public void share(int shareType, ShareItem item, BaseActivity context) {
        int scene;
        // Only types 1 and 4 map to a scene; any other type returns before anything is built or
        // sent.
        if (shareType == 1) {
            scene = SendMessageToWX.Req.WXSceneSession;
        } else if (shareType == 4) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            return;
        }
        WXMediaMessage message;
        // getImageUrl is treated as a local file path, both for the image object and for decoding
        // the thumbnail.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = item.getImageUrl();
            message = new WXMediaMessage(imageObject);
            Bitmap bitmap = BitmapFactory.decodeFile(item.getImageUrl());
            // A path that does not decode leaves the message without a thumbnail.
            if (bitmap != null) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Scaling ignores the aspect ratio, so a 400 by 200 image is stretched to 120 by
                // 120; the quality value 100 has no effect on PNG.
                Bitmap.createScaledBitmap(bitmap, 120, 120, true).compress(Bitmap.CompressFormat.PNG, 100, output);
                message.thumbData = output.toByteArray();
            }
        } else {
            message = new WXMediaMessage(new WXWebpageObject(item.getInvitationUrl()));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction id makes each request distinct.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        // The boolean that sendReq returns is not checked.
        api.sendReq(req);
    }
}
