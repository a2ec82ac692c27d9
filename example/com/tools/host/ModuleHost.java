// The example host: it does the app engine's part for the seven modules and no more. It builds an
// Activity and a UZWebView on the widget folder, reads module.json, and runs a calls file line by
// line:
//   <module>.<method> <json args>   calls jsmethod_<method> of the module, made once per name
//   wait <ms>                       advances the clock that long
//   tap <text>                      clicks the first shown view with that text
// It prints each callback as it arrives, each activity the modules start, and at the end the views
// in the content view. Run it as
//   mvn -q test -Dtest=ModuleHost -Dwidget=example/widget -Dcalls=example/calls.txt
package com.tools.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ModuleHost {

	// Every callback's JSON and every started activity's intent, in the order they arrived.
	public final List<JSONObject> callbacks = new ArrayList<>();
	public final List<Intent> started = new ArrayList<>();

	private final Map<String, UZModule> modules = new HashMap<>();
	private JSONObject registry;
	private Activity activity;
	private UZWebView webView;

	@Test
	public void run() throws Exception {
		open(new File(System.getProperty("widget", "example/widget")));
		run(Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt"))));
		print(activity.findViewById(android.R.id.content), "");
	}

	public Activity open(File widget) throws Exception {
		registry = new JSONObject(new String(getClass().getResourceAsStream("/module.json").readAllBytes(),
				StandardCharsets.UTF_8));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new UZWebView(activity, widget);
		return activity;
	}

	public void run(List<String> lines) throws Exception {
		for (String line : lines) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			int space = line.indexOf(' ');
			String word = space < 0 ? line : line.substring(0, space);
			String rest = space < 0 ? "" : line.substring(space + 1).trim();
			if (word.equals("wait")) {
				advance(Long.parseLong(rest));
			} else if (word.equals("tap")) {
				tap(rest);
			} else {
				int dot = word.indexOf('.');
				call(word.substring(0, dot), word.substring(dot + 1), new JSONObject(rest.isEmpty() ? "{}" : rest));
			}
		}
	}

	public UZModule module(String name) throws Exception {
		UZModule module = modules.get(name);
		if (module == null) {
			module = (UZModule) Class.forName(registry.getString(name)).getConstructor(UZWebView.class)
					.newInstance(webView);
			modules.put(name, module);
		}
		return module;
	}

	public void call(String name, String method, JSONObject args) throws Exception {
		send(name, method, args);
		advance(0);
	}

	// Calls jsmethod_<method> of the module but runs nothing that the call posts, as when the page
	// calls again before the SDK has answered.
	public void send(String name, String method, JSONObject args) throws Exception {
		UZModule module = module(name);
		String caller = name + "." + method;
		module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module,
				new UZModuleContext(args, (json, keep) -> {
					callbacks.add(json);
					System.out.println(caller + " <- " + json + " " + keep);
				}));
	}

	// Runs the main looper's tasks that fall due within ms, then reports the activities started.
	public void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.add(intent);
			System.out.println("started " + intent.toUri(0));
		}
	}

	public void tap(String text) {
		View view = find(text);
		if (view == null) {
			throw new IllegalStateException("no shown view reads " + text);
		}
		view.performClick();
		advance(0);
	}

	// The first shown view with that text, null when there is none.
	public View find(String text) {
		return find(activity.getWindow().getDecorView(), text);
	}

	private View find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private void print(View view, String indent) {
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName()).append(' ')
				.append(view.getWidth()).append('x').append(view.getHeight());
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			line.append(" at ").append(margins.leftMargin).append(',').append(margins.topMargin);
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
