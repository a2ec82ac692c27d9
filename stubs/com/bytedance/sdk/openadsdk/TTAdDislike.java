// Stand-in for the ad SDK's dislike (com.bytedance.sdk.openadsdk): only its callback, which an
// express ad's Close control answers with a non-enforced choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

	interface DislikeInteractionCallback {
		void onShow();

		void onSelected(int position, String value, boolean enforce);

		void onCancel();
	}
}
