// Stand-in for the app engine's web view (com.uzmap.pkg): the host makes it with the Activity and
// the widget folder (the folder holding the app's config.xml). It holds the current window, a
// RelativeLayout filling the activity's content view, and the named frames inside it.
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UZWebView {

	private final Activity activity;
	private final File widgetDir;
	private final RelativeLayout window;
	private final Map<String, RelativeLayout> frames = new HashMap<>();

	public UZWebView(Activity activity, File widgetDir) {
		this.activity = activity;
		this.widgetDir = widgetDir;
		window = new RelativeLayout(activity);
		activity.setContentView(window);
	}

	public Activity getActivity() {
		return activity;
	}

	public File getWidgetDir() {
		return widgetDir;
	}

	public RelativeLayout getWindow() {
		return window;
	}

	// The frame of that name, a full-size RelativeLayout in the window made on first use.
	public RelativeLayout getFrame(String name) {
		RelativeLayout frame = frames.get(name);
		if (frame == null) {
			frame = new RelativeLayout(activity);
			window.addView(frame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			frames.put(name, frame);
		}
		return frame;
	}
}
