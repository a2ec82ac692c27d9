// Shared by the four ad network stand-ins in stubs/ (no real SDK has it): the placeholder view an
// ad shows instead of a creative, and the main looper their callbacks are posted to.
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Placeholder {

	public static final long SPLASH_MS = 5000;
	public static final long VIDEO_MS = 15000;

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void post(Runnable task) {
		MAIN.post(task);
	}

	public static void postDelayed(Runnable task, long delayMs) {
		MAIN.postDelayed(task, delayMs);
	}

	public static void cancel(Runnable task) {
		MAIN.removeCallbacks(task);
	}

	// A solid block reading "AD <posId>" (tapping it runs click), with a Close control, and a Skip
	// control when skip is given. A null click or close leaves that control inert.
	public static FrameLayout view(Context context, String posId, Runnable click, Runnable close, Runnable skip) {
		FrameLayout root = new FrameLayout(context);
		TextView block = text(context, "AD " + posId, Color.rgb(0x1E, 0x6F, 0xD9), click);
		root.addView(block, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		root.addView(text(context, "Close", Color.rgb(0x42, 0x42, 0x42), close), new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		if (skip != null) {
			root.addView(text(context, "Skip", Color.rgb(0x00, 0x79, 0x6B), skip), new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
		}
		return root;
	}

	// The placeholder over the whole activity's content view, for interstitial and video ads.
	public static FrameLayout showFullWindow(Activity activity, String posId, Runnable click, Runnable close,
			Runnable skip) {
		FrameLayout root = view(activity, posId, click, close, skip);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(root, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return root;
	}

	// A full-window video ad: started is posted at once and ended after VIDEO_MS, unless Skip (when
	// given) stops the play first; Close stops it, takes the page away and then runs close.
	public static FrameLayout playFullWindow(Activity activity, String posId, Runnable click, Runnable started,
			Runnable ended, Runnable close, Runnable skip) {
		final boolean[] playing = {true};
		final Runnable end = () -> {
			playing[0] = false;
			ended.run();
		};
		final FrameLayout[] page = new FrameLayout[1];
		page[0] = showFullWindow(activity, posId, click, () -> {
			cancel(started);
			cancel(end);
			remove(page[0]);
			close.run();
		}, skip == null ? null : () -> {
			if (playing[0]) {
				playing[0] = false;
				cancel(end);
				skip.run();
			}
		});
		post(started);
		postDelayed(end, VIDEO_MS);
		return page[0];
	}

	public static void remove(View view) {
		if (view != null && view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
	}

	private static TextView text(Context context, String text, int colour, final Runnable action) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(colour);
		view.setGravity(Gravity.CENTER);
		view.setPadding(16, 8, 16, 8);
		if (action != null) {
			view.setOnClickListener(v -> action.run());
		}
		return view;
	}
}
