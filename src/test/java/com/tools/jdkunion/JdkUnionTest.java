/*
 * Checks the jdkUnion module: where initSdk gets its keys, the default package that isInstalled
 * checks, and that the two open methods start a view of the given URL and then report onOpen and
 * onLoad. Most tests open the example widget. A second host, opened on a temporary folder that
 * holds only an empty widget config.xml, has no keys configured, so its calls show the failure
 * paths. Each host keeps its own callbacks and started lists, so both can be checked side by side.
 */
package com.tools.jdkunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JdkUnionTest {

	/**
	 * A new folder for each test, deleted after it, holding the bare config.xml.
	 */
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();

	private final ModuleHost host = new ModuleHost();

	@Test
	public void initSdkTakesKeysFromArgumentsOrFeaturesAndFailsWithout() throws Exception {
		host.open(new File("example/widget"));
		// Both keys come from the arguments.
		host.call("jdkUnion", "initSdk", new JSONObject().put("appKey", "key").put("appSecret", "secret"));
		// An empty appKey falls back to the keys in the widget's config; the oaId goes along with
		// it.
		host.call("jdkUnion", "initSdk", new JSONObject().put("appKey", "").put("oaId", "oaid-1"));
		ModuleHost bare = new ModuleHost();
		// An empty widget element leaves no keys in the config to fall back on.
		Files.writeString(folder.getRoot().toPath().resolve("config.xml"), "<widget/>");
		bare.open(folder.getRoot());
		// An appKey alone, with no secret anywhere, still fails, with onError rather than onInit.
		bare.call("jdkUnion", "initSdk", new JSONObject().put("appKey", "key"));
		assertEquals(List.of("onInit", "onInit"), Calls.types(host));
		assertEquals(List.of("onError"), Calls.types(bare));
	}

	@Test
	public void isInstalledFallsBackToTheDefaultPackage() throws Exception {
		host.open(new File("example/widget"));
		// No packageName: the default package is checked, and it is not installed yet.
		host.call("jdkUnion", "isInstalled", new JSONObject());
		PackageInfo info = new PackageInfo();
		info.packageName = "com.jingdong.app.mall";
		// Installing the default package makes the same call answer true.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		host.call("jdkUnion", "isInstalled", new JSONObject());
		assertEquals(List.of(false, true), host.callbacks.stream().map(json -> json.optBoolean("status")).toList());
	}

	@Test
	public void openJdPageAndOpenJxPageStartThePageThenReportOpenAndLoad() throws Exception {
		host.open(new File("example/widget"));
		// An initSdk call with no arguments succeeds here on the example widget's keys.
		host.call("jdkUnion", "initSdk", new JSONObject());
		host.call("jdkUnion", "openJdPage", new JSONObject().put("url", "https://example.com/jd"));
		host.call("jdkUnion", "openJxPage", new JSONObject().put("url", "https://example.com/jx"));
		assertEquals(List.of("onInit", "onOpen", "onLoad", "onOpen", "onLoad"), Calls.types(host));
		// A successful open reports onLoad with code 1.
		assertEquals(1, Calls.last(host, "onLoad").getInt("code"));
		// The started intents carry the given URLs, in call order.
		assertEquals("https://example.com/jd", host.started.get(0).getDataString());
		assertEquals("https://example.com/jx", host.started.get(1).getDataString());
	}

	@Test
	public void openWithAnEmptyUrlOrBeforeInitReportsTheStatusAsError() throws Exception {
		host.open(new File("example/widget"));
		host.call("jdkUnion", "initSdk", new JSONObject());
		// An empty url fails with onError and starts nothing.
		host.call("jdkUnion", "openJdPage", new JSONObject().put("url", ""));
		Files.writeString(folder.getRoot().toPath().resolve("config.xml"), "<widget/>");
		ModuleHost bare = new ModuleHost();
		bare.open(folder.getRoot());
		// Init fails on the bare widget, so the open that follows is refused as well.
		bare.call("jdkUnion", "initSdk", new JSONObject());
		bare.call("jdkUnion", "openJxPage", new JSONObject().put("url", "https://example.com/jx"));
		assertEquals(List.of("onInit", "onError"), Calls.types(host));
		assertEquals(List.of("onError", "onError"), Calls.types(bare));
		JSONObject error = Calls.last(bare, "onError");
		// The failure's code is neither 0 nor the 1 that a successful onLoad carries.
		assertTrue(error.getInt("code") != 0 && error.getInt("code") != 1);
		assertTrue(host.started.isEmpty() && bare.started.isEmpty());
	}
}
