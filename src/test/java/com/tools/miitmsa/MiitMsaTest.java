/*
 * Opens the example widget in a ModuleHost and calls the miitMsa module's getDeviceId with no
 * arguments, then checks the two callbacks it records: an onInit carrying a fixed code, then an
 * onSuccess whose result holds the device ids.
 */
package com.tools.miitmsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tools.host.Calls;
import com.tools.host.ModuleHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiitMsaTest {

	@Test
	public void getDeviceIdReportsInitThenTheOaid() throws Exception {
		ModuleHost host = new ModuleHost();
		host.open(new File("example/widget"));
		host.call("miitMsa", "getDeviceId", new JSONObject());
		assertEquals(List.of("onInit", "onSuccess"), Calls.types(host));
		assertEquals(1008614, Calls.last(host, "onInit").getInt("code"));
		JSONObject result = Calls.last(host, "onSuccess").getJSONObject("result");
		// deviceType is oaid and deviceId must repeat oaId, while aaId and vaId only have to be
		// non-empty.
		assertEquals("oaid", result.getString("deviceType"));
		assertEquals(result.getString("oaId"), result.getString("deviceId"));
		assertFalse(result.getString("aaId").isEmpty() || result.getString("vaId").isEmpty());
	}
}
