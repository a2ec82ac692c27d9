// Stand-in for the ad SDK's init config (com.bytedance.sdk.openadsdk): it keeps the app id and the
// privacy controller; the other settings change nothing here.
package com.bytedance.sdk.openadsdk;

/**
 * The real SDK's config also keeps the app name, debug flag and other builder settings; here those
 * setters only return the builder.
 */
public class TTAdConfig {

	private String appId;
	private TTCustomController customController;

	public TTCustomController getCustomController() {
		return customController;
	}

	public String getAppId() {
		return appId;
	}

	public static class Builder {

		private final TTAdConfig config = new TTAdConfig();

		public Builder appId(String appId) {
			config.appId = appId;
			return this;
		}

		public Builder customController(TTCustomController controller) {
			config.customController = controller;
			return this;
		}

		public Builder useTextureView(boolean use) {
			return this;
		}

		public Builder appName(String name) {
			return this;
		}

		public Builder allowShowNotify(boolean allow) {
			return this;
		}

		public Builder debug(boolean debug) {
			return this;
		}

		public Builder directDownloadNetworkType(int... types) {
			return this;
		}

		public Builder supportMultiProcess(boolean support) {
			return this;
		}

		public Builder needClearTaskReset(String... activities) {
			return this;
		}

		public Builder asyncInit(boolean async) {
			return this;
		}

		public TTAdConfig build() {
			return config;
		}
	}
}
