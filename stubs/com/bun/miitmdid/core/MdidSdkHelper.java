// Stand-in for the device id service (com.bun.miitmdid): InitSdk answers 1008614 (the result
// follows) and then, on the main looper, hands over a supplier whose ids are random ones made
// once and kept in the app's preferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

	public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
		final SharedPreferences prefs = context.getSharedPreferences("mdid", Context.MODE_PRIVATE);
		final IdSupplier supplier = new IdSupplier() {
			@Override
			public boolean isSupported() {
				return true;
			}

			@Override
			public String getOAID() {
				return id("oaid");
			}

			@Override
			public String getAAID() {
				return id("aaid");
			}

			@Override
			public String getVAID() {
				return id("vaid");
			}

			private String id(String key) {
				String id = prefs.getString(key, null);
				if (id == null) {
					id = UUID.randomUUID().toString();
					prefs.edit().putString(key, id).apply();
				}
				return id;
			}
		};
		new Handler(Looper.getMainLooper()).post(() -> listener.OnSupport(true, supplier));
		return 1008614;
	}
}
