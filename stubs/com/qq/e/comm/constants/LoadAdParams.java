// Stand-in for the ad SDK's extra load parameters (com.qq.e): the login the ads are loaded for.
// The stand-in's ads take them and do not use them.
package com.qq.e.comm.constants;

public class LoadAdParams {

	private String loginAppId;
	private String loginOpenid;
	private String uin;

	public void setLoginAppId(String loginAppId) {
		this.loginAppId = loginAppId;
	}

	public void setLoginOpenid(String loginOpenid) {
		this.loginOpenid = loginOpenid;
	}

	public void setUin(String uin) {
		this.uin = uin;
	}
}
