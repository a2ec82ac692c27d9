// Stand-in for the ad SDK's content-unit view (com.baidu.mobads.sdk.api): the module only declares
// a field of this type, so it is empty.
package com.baidu.mobads.sdk.api;

public class CpuAdView {
}
