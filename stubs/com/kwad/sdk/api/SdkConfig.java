// Stand-in for the ad SDK's init config (com.kwad.sdk.api): what the builder is given is
// kept for KsAdSDK.init.
package com.kwad.sdk.api;

/**
 * Only appId and initCallback are read, by KsAdSDK.init; the other settings are stored and change
 * nothing in this stub.
 */
public class SdkConfig {

	String appId;
	String appName;
	String nightThemeStyleAssetsFileName;
	boolean showNotification;
	boolean debug;
	KsInitCallback initCallback;

	public static class Builder {

		private final SdkConfig config = new SdkConfig();

		public Builder appId(String appId) {
			config.appId = appId;
			return this;
		}

		public Builder appName(String appName) {
			config.appName = appName;
			return this;
		}

		public Builder nightThemeStyleAssetsFileName(String fileName) {
			config.nightThemeStyleAssetsFileName = fileName;
			return this;
		}

		public Builder showNotification(boolean showNotification) {
			config.showNotification = showNotification;
			return this;
		}

		public Builder debug(boolean debug) {
			config.debug = debug;
			return this;
		}

		public Builder setInitCallback(KsInitCallback callback) {
			config.initCallback = callback;
			return this;
		}

		public SdkConfig build() {
			return config;
		}
	}
}
