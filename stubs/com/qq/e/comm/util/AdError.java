// Stand-in for the ad SDK's error (com.qq.e): a code and a message. The stand-in's only error is
// the one for a load without a position id.
package com.qq.e.comm.util;

public class AdError {

	private final int code;
	private final String msg;

	private AdError(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public static AdError emptyPosId() {
		return new AdError(4001, "posId is empty");
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorMsg() {
		return msg;
	}
}
