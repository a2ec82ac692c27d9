/*
 * Checks the ddkUnion module through a fresh ModuleHost for each test: initSdk's answer,
 * isInstalled against Robolectric's package manager, and the intents that the open methods start.
 * Each host.call idles the main looper and then moves any started activities into host.started, so
 * a test can read the intents in call order right after making its calls.
 */
package com.tools.ddkunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DdkUnionTest {

	/**
	 * A new host per test object, so each test begins with no callbacks and no intents.
	 */
	private final ModuleHost host = new ModuleHost();

	@Before
	public void open() throws Exception {
		host.open(new File("example/widget"));
	}

	@Test
	public void initSdkReportsOnInit() throws Exception {
		host.call("ddkUnion", "initSdk", new JSONObject());
		assertTrue(Calls.last(host, "onInit").getBoolean("status"));
	}

	@Test
	public void isInstalledChecksTheGivenPackageOrTheDefaultOne() throws Exception {
		// The app's own package is always installed, so checking it answers true.
		String own = RuntimeEnvironment.getApplication().getPackageName();
		host.call("ddkUnion", "isInstalled", new JSONObject().put("packageName", own));
		host.call("ddkUnion", "isInstalled", new JSONObject().put("packageName", "com.example.absent"));
		// With no packageName the module checks a default package, which is not installed yet, so
		// this answers false.
		host.call("ddkUnion", "isInstalled", new JSONObject());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.xunmeng.pinduoduo";
		// Installing the default package in the shadow package manager turns the next check true.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		// An empty packageName falls back to the default package just as a missing one does.
		host.call("ddkUnion", "isInstalled", new JSONObject().put("packageName", ""));
		// optBoolean reads a missing status as false, so every entry here must come from a
		// callback that has one.
		assertEquals(List.of(true, false, false, true),
				host.callbacks.stream().map(json -> json.optBoolean("status")).toList());
	}

	@Test
	public void openPddPageCarriesTheBackUrlOrTheUrlScheme() throws Exception {
		host.call("ddkUnion", "initSdk", new JSONObject());
		// A non-empty backUrl travels on the started intent as a string extra.
		host.call("ddkUnion", "openPddPage",
				new JSONObject().put("url", "https://example.com/a").put("backUrl", "page://back"));
		// An empty backUrl is replaced by one built on the app's url scheme, examplehost here.
		host.call("ddkUnion", "openPddPage", new JSONObject().put("url", "https://example.com/b").put("backUrl", ""));
		assertEquals(List.of("onInit", "onOpen", "onOpen"), Calls.types(host));
		// Each open starts exactly one activity, and host.call has already drained them.
		assertEquals(2, host.started.size());
		assertEquals("https://example.com/a", host.started.get(0).getDataString());
		assertEquals("page://back", host.started.get(0).getStringExtra("backUrl"));
		assertEquals("examplehost://back", host.started.get(1).getStringExtra("backUrl"));
	}

	@Test
	public void openPddSPageStartsAViewIntent() throws Exception {
		host.call("ddkUnion", "openPddSPage", new JSONObject().put("url", "https://example.com/s"));
		assertEquals(List.of("onOpen"), Calls.types(host));
		Intent intent = host.started.get(0);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/s", intent.getDataString());
		// This method adds no backUrl extra.
		assertFalse(intent.hasExtra("backUrl"));

		// no url, or none that an installed app opens: onError
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With no url, the module reports onError instead of starting anything.
		host.call("ddkUnion", "openPddSPage", new JSONObject());
		assertEquals(List.of("onOpen", "onError"), Calls.types(host));
		assertFalse(Calls.last(host, "onError").getBoolean("status"));
	}
}
