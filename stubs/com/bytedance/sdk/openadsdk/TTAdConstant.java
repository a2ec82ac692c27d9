// Stand-in for the ad SDK's constants (com.bytedance.sdk.openadsdk): the show scenes.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {

	public enum RitScenes {
		CUSTOMIZE_SCENES, GAME_GIFT_BONUS
	}
}
