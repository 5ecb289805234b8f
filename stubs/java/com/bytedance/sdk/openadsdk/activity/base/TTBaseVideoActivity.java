// Stand-in for the Pangle ad SDK's video ad screen (com.bytedance.sdk.openadsdk), which no registry
// serves. No ad network runs here, so the screen is never shown; the app only tests for its type.
package com.bytedance.sdk.openadsdk.activity.base;

import android.app.Activity;

public class TTBaseVideoActivity extends Activity {
}
