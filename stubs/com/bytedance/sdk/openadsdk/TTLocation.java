// Stand-in for the ad SDK's location value (com.bytedance.sdk.openadsdk), only named here.
package com.bytedance.sdk.openadsdk;

public class TTLocation {
}
