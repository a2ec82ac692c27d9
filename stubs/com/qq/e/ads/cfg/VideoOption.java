// Stand-in for the ad SDK's video options (com.qq.e): the stand-in plays no real video, so the
// builder takes the options and drops them.
package com.qq.e.ads.cfg;

public class VideoOption {

	public static class Builder {

		public Builder setAutoPlayMuted(boolean muted) {
			return this;
		}

		public Builder setAutoPlayPolicy(int policy) {
			return this;
		}

		public Builder setDetailPageMuted(boolean muted) {
			return this;
		}

		public VideoOption build() {
			return new VideoOption();
		}
	}
}
