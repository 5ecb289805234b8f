// Stand-in for an ad screen of the Tencent GDT ad SDK (com.qq.e.ads), which no registry serves. No
// ad network runs here, so the screen is never shown; the app only tests for its type.
package com.qq.e.ads;

import android.app.Activity;

public class RewardvideoLandscapeADActivity extends Activity {
}
