// Stand-in for the ad SDK's start-up config (com.baidu.mobads.sdk.api): init() keeps the config
// (app name and app id) as the one in use. The download dialog settings are not kept (see
// BDDialogParams).
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

	// The config the last init() kept.
	public static BDAdConfig current;

	public final String appName;
	public final String appsid;

	private BDAdConfig(String appName, String appsid) {
		this.appName = appName;
		this.appsid = appsid;
	}

	public void init() {
		current = this;
	}

	public static class Builder {

		private String appName;
		private String appsid;

		public Builder setAppName(String appName) {
			this.appName = appName;
			return this;
		}

		public Builder setAppsid(String appsid) {
			this.appsid = appsid;
			return this;
		}

		public Builder setDialogParams(BDDialogParams params) {
			return this;
		}

		public BDAdConfig build(Context context) {
			return new BDAdConfig(appName, appsid);
		}
	}
}
