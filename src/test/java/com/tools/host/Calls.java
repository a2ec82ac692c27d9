package com.tools.host;

import android.view.View;

import org.json.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

// What the tests read off the example host's callbacks.
public final class Calls {

	private Calls() {
	}

	// The type of each callback the host has had, in arrival order.
	public static List<String> types(ModuleHost host) {
		return host.callbacks.stream().map(json -> json.optString("type")).collect(Collectors.toList());
	}

	// The placeholder an ad stand-in shows for posId (the parent of its "AD <posId>" block), null
	// when none is shown.
	public static View ad(ModuleHost host, String posId) {
		View block = host.find("AD " + posId);
		return block == null ? null : (View) block.getParent();
	}

	// The host's send with the arguments as JSON text: the call runs nothing that it posts.
	public static void now(ModuleHost host, String name, String method, String args) throws Exception {
		host.send(name, method, new JSONObject(args));
	}

	// The last callback of that type.
	public static JSONObject last(ModuleHost host, String type) {
		for (int i = host.callbacks.size() - 1; i >= 0; i--) {
			if (type.equals(host.callbacks.get(i).optString("type"))) {
				return host.callbacks.get(i);
			}
		}
		throw new AssertionError("no " + type + " in " + types(host));
	}
}
