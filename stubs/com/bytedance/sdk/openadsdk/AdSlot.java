// Stand-in for the ad SDK's request (com.bytedance.sdk.openadsdk): it keeps the code id, the ad
// count and the sizes the placeholders take; the other settings change nothing here.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

	String codeId;
	int adCount = 1;
	float expressWidth;
	float expressHeight;
	int imageWidth;
	int imageHeight;

	public static class Builder {

		private final AdSlot slot = new AdSlot();

		public Builder setCodeId(String codeId) {
			slot.codeId = codeId;
			return this;
		}

		public Builder setAdCount(int count) {
			slot.adCount = count;
			return this;
		}

		public Builder setExpressViewAcceptedSize(float width, float height) {
			slot.expressWidth = width;
			slot.expressHeight = height;
			return this;
		}

		public Builder setImageAcceptedSize(int width, int height) {
			slot.imageWidth = width;
			slot.imageHeight = height;
			return this;
		}

		public Builder setSupportDeepLink(boolean support) {
			return this;
		}

		public Builder setOrientation(int orientation) {
			return this;
		}

		public Builder setUserID(String userId) {
			return this;
		}

		public Builder setMediaExtra(String extra) {
			return this;
		}

		public Builder setAdLoadType(TTAdLoadType type) {
			return this;
		}

		public AdSlot build() {
			return slot;
		}
	}
}
