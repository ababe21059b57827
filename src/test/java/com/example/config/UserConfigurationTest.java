/*
 * Exercises User_configuration under Robolectric against a fake device: a local UDP socket whose
 * port is published through the sc.device system property. The test itself is the listener, and
 * its callbacks record results in told. Each test starts configuration, answers the settings
 * datagram through exchange, and polls for a callback with told(millis).
 */
package com.example.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiManager;
import android.os.Looper;
import java.net.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UserConfigurationTest implements configurationListener {
	/**
	 * Callbacks append S for success or F for failure, so the order and count of callbacks can be
	 * checked.
	 */
	String told = "";
	DatagramSocket device;
	User_configuration config;

	public void onSuccuss() { told += "S"; }
	public void onFailure() { told += "F"; }

	@Before
	public void setUp() throws Exception {
		device = new DatagramSocket();
		// A receive that gets nothing within nine seconds throws, so the test fails instead of
		// hanging.
		device.setSoTimeout(9000);
		System.setProperty("sc.device", "localhost:" + device.getLocalPort());
		config = new User_configuration(RuntimeEnvironment.getApplication(), this);
		config.setSSID("home");
		config.setPASSWORD("pw");
		config.setDefaultPIN("12");
	}

	/**
	 * Receives one settings datagram, optionally stops discovery before replying, answers the
	 * sender with "00:e0" (5 bytes), and returns the text it received.
	 */
	String exchange(boolean stopFirst) throws Exception {
		DatagramPacket got = new DatagramPacket(new byte[99], 99);
		device.receive(got);
		if (stopFirst) config.StopDiscovery();
		device.send(new DatagramPacket("00:e0".getBytes(), 5, got.getSocketAddress()));
		return new String(got.getData(), 0, got.getLength());
	}

	String told(int millis) throws Exception {
		// Idles the main looper every 10 ms until a callback is recorded or the time runs out,
		// which returns an empty string.
		for (; told.isEmpty() && millis > 0; millis -= 10, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
		return told;
	}

	@Test
	public void configure() throws Exception {
		config.start();
		assertEquals("home\npw\n12\n", exchange(false));
		assertEquals("S", told(9000));
		assertEquals("00:e0", config.getInfo().get(0).get("MAC"));
		assertEquals(1, config.getDevNum());
		config.ReSet();
		assertEquals(0, config.getDevNum());
	}

	@Test
	public void stopThenFail() throws Exception {
		config.setPIN("34");
		config.start();
		assertEquals("home\npw\n34\n", exchange(true));
		// Discovery was stopped before the reply, so no callback should arrive.
		assertEquals("", told(300));
		// With the fake device closed, nothing answers the next start, and a failure callback is
		// expected.
		device.close();
		config.start();
		assertEquals("F", told(9000));
	}

	@Test
	public void wifi() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class).getConnectionInfo()).setSSID("home");
		assertEquals(WifiManager.WIFI_STATE_ENABLED, config.getWiFiStatus());
		assertEquals("home", config.getSSID());
	}
}
