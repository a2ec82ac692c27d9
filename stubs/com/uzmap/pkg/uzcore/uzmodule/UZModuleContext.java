// Stand-in for the app engine's call context (com.uzmap.pkg): the host makes it from the call's
// JSON arguments and the page's callback; success hands each answer to that callback.
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONObject;

import java.util.function.BiConsumer;

public class UZModuleContext {

	private final JSONObject args;
	private final BiConsumer<JSONObject, Boolean> callback;

	public UZModuleContext(JSONObject args, BiConsumer<JSONObject, Boolean> callback) {
		this.args = args;
		this.callback = callback;
	}

	public String optString(String name) {
		return args.optString(name);
	}

	public String optString(String name, String fallback) {
		return args.optString(name, fallback);
	}

	public int optInt(String name, int fallback) {
		return args.optInt(name, fallback);
	}

	public long optLong(String name) {
		return args.optLong(name);
	}

	public boolean optBoolean(String name, boolean fallback) {
		return args.optBoolean(name, fallback);
	}

	public JSONObject optJSONObject(String name) {
		return args.optJSONObject(name);
	}

	public void success(JSONObject json, boolean keepCallback) {
		callback.accept(json, keepCallback);
	}
}
