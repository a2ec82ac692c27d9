// Stand-in for the ad SDK's native express ad loader (com.qq.e): loadAD(count) hands over that
// many video ad views of the given size. An empty posId fails through onNoAD. Video options,
// durations and load parameters are taken and not used.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.Placeholder;

public class NativeExpressAD {

	public interface NativeExpressADListener {

		void onADLoaded(List<NativeExpressADView> list);

		void onRenderFail(NativeExpressADView view);

		void onRenderSuccess(NativeExpressADView view);

		void onADExposure(NativeExpressADView view);

		void onADClicked(NativeExpressADView view);

		void onADClosed(NativeExpressADView view);

		void onADLeftApplication(NativeExpressADView view);

		void onNoAD(AdError adError);
	}

	private final Context context;
	private final ADSize size;
	private final String posId;
	private final NativeExpressADListener listener;

	public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
		this.context = context;
		this.size = size;
		this.posId = posId;
		this.listener = listener;
	}

	public void setVideoOption(VideoOption option) {
	}

	public void setMinVideoDuration(int seconds) {
	}

	public void setMaxVideoDuration(int seconds) {
	}

	public void setAdParams(LoadAdParams params) {
	}

	public void loadAD(int count) {
		Placeholder.post(() -> {
			if (TextUtils.isEmpty(posId)) {
				listener.onNoAD(AdError.emptyPosId());
				return;
			}
			List<NativeExpressADView> ads = new ArrayList<>();
			for (int i = 0; i < count; i++) {
				ads.add(new NativeExpressADView(context, posId, size, listener));
			}
			listener.onADLoaded(ads);
		});
	}
}
