// Stand-in for the ad SDK's init callback (com.kwad.sdk.api): told once whether KsAdSDK.init
// took the config.
package com.kwad.sdk.api;

public interface KsInitCallback {

	void onSuccess();

	void onFail(int code, String msg);
}
