// Stand-in for the ad SDK's video play options (com.kwad.sdk.api): kept, not acted on.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

	boolean showLandscape;
	boolean videoSoundEnable;

	public static class Builder {

		private final KsVideoPlayConfig config = new KsVideoPlayConfig();

		public Builder showLandscape(boolean landscape) {
			config.showLandscape = landscape;
			return this;
		}

		public Builder videoSoundEnable(boolean enable) {
			config.videoSoundEnable = enable;
			return this;
		}

		public KsVideoPlayConfig build() {
			return config;
		}
	}
}
