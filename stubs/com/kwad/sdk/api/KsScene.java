// Stand-in for the ad SDK's ad request (com.kwad.sdk.api): the position id and what the
// builder is given (size, number of ads, reward pass-through data).
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

	final long posId;
	int width;
	int height;
	int adNum = 1;
	boolean needShowMiniWindow;
	Map<String, String> rewardCallbackExtraData;

	private KsScene(long posId) {
		this.posId = posId;
	}

	public static class Builder {

		private final KsScene scene;

		public Builder(long posId) {
			scene = new KsScene(posId);
		}

		public Builder needShowMiniWindow(boolean show) {
			scene.needShowMiniWindow = show;
			return this;
		}

		public Builder width(int width) {
			scene.width = width;
			return this;
		}

		public Builder height(int height) {
			scene.height = height;
			return this;
		}

		public Builder adNum(int adNum) {
			scene.adNum = adNum;
			return this;
		}

		public Builder rewardCallbackExtraData(Map<String, String> data) {
			scene.rewardCallbackExtraData = data;
			return this;
		}

		public KsScene build() {
			return scene;
		}
	}
}
