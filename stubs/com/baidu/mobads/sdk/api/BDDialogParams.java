// Stand-in for the ad SDK's download dialog settings (com.baidu.mobads.sdk.api): the placeholder
// ads download nothing, so the dialog's type and animation are taken and not kept.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

	public static class Builder {

		public Builder setDlDialogType(int type) {
			return this;
		}

		public Builder setDlDialogAnimStyle(int style) {
			return this;
		}

		public BDDialogParams build() {
			return new BDDialogParams();
		}
	}
}
