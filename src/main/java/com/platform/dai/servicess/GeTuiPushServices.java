/*
 * Subclasses the push SDK's PushService without adding or overriding any behavior.
 */
package com.platform.dai.servicess;

import com.igexin.sdk.PushService;

public class GeTuiPushServices extends PushService {
}
