// Stand-in for the ad SDK's ad size (com.qq.e): width and height as given (-1 full width, -2
// automatic height, which the placeholder takes as MATCH_PARENT and WRAP_CONTENT).
package com.qq.e.ads.nativ;

public class ADSize {

	final int width;
	final int height;

	public ADSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
