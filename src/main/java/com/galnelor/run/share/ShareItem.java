/*
 * Holds what a share action needs. The setInvitationUrl overloads build the invitation link by
 * appending actionId, and optionally one more pair, as query parameters of a page address. The
 * image path is set directly, and the other fields have only getters.
 */
package com.galnelor.run.share;

import android.net.Uri;

/**
 * What is shared: an image file, or (share from type 1, an invitation) a web link built from the
 * page address and the action id, with an optional extra query pair.
 */
public class ShareItem {
    public int shareFromType;
    public String webUrl;
    public String actionId;
    public String extraKey;
    public String extraValue;
    public String invitationUrl;
    public String imageUrl;

    public int getShareFromType() {
        return shareFromType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getActionId() {
        return actionId;
    }

    public String getExtraKey() {
        return extraKey;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String webUrl, String actionId) {
        // Uri.Builder encodes the value and keeps any existing query. For example, a page ending
        // in "?a=1" with action id "7" becomes "...?a=1&actionId=7".
        invitationUrl = Uri.parse(webUrl).buildUpon()
                .appendQueryParameter("actionId", actionId).build().toString();
    }

    public void setInvitationUrl(String webUrl, String actionId, String extraKey, String extraValue) {
        // The extra pair follows actionId; for example, key "k" with value "v" gives
        // "...actionId=7&k=v".
        invitationUrl = Uri.parse(webUrl).buildUpon()
                .appendQueryParameter("actionId", actionId)
                .appendQueryParameter(extraKey, extraValue).build().toString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // The extra key and value are left out of this text.
        return "ShareItem{shareFromType=" + shareFromType + ", webUrl=" + webUrl + ", actionId=" + actionId
                + ", invitationUrl=" + invitationUrl + ", imageUrl=" + imageUrl + "}";
    }
}
