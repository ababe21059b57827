// Stand-in for Realtek's SimpleConfig library, which no registry serves.
package com.realtek.simpleconfiglib;

import android.content.Context;
import android.net.wifi.*;
import android.os.Handler;
import java.net.*;
import java.util.*;

public class SCLibrary {
	public Handler TreadMsgHandler;
	private WifiManager wifi;
	private String ssid, password, pin, defaultPin, bssid;
	private final Vector<HashMap<String, Object>> devices = new Vector<>();
	private DatagramSocket socket;

	public void WifiInit(Context context) { wifi = context.getSystemService(WifiManager.class); }
	public String WifiGetMacStr() { return wifi.getConnectionInfo().getMacAddress(); }
	public int WifiGetIpInt() { return wifi.getConnectionInfo().getIpAddress(); }
	public int WifiStatus() { return wifi.getWifiState(); }
	public List<ScanResult> WifiGetScanResults() { return wifi.getScanResults(); }
	public String getConnectedWifiSSID() { return wifi.getConnectionInfo().getSSID().replaceAll("^\"(.*)\"$", "$1"); }
	public void rtk_sc_set_ssid(String value) { ssid = value; }
	public void rtk_sc_set_password(String value) { password = value; }
	public void rtk_sc_set_pin(String value) { pin = value; }
	public void rtk_sc_set_default_pin(String value) { defaultPin = value; }
	public void rtk_sc_set_bssid(String value) { bssid = value; }
	public int rtk_sc_get_connected_sta_num() { return devices.size(); }
	public void rtk_sc_get_connected_sta_info(List<HashMap<String, Object>> list) { list.addAll(devices); }
	public void rtk_sc_init() { rtk_sc_reset(); }
	public void rtk_sc_exit() { rtk_sc_stop(); }
	public void rtk_sc_reset() { rtk_sc_stop(); ssid = password = pin = defaultPin = bssid = ""; devices.clear(); }
	public synchronized void rtk_sc_stop() { if (socket != null) socket.close(); socket = null; }

	public synchronized void rtk_sc_start()
	{
		byte[] settings = String.join("\n", ssid, password, pin.isEmpty() ? defaultPin : pin, bssid).getBytes();
		HashMap<String, Object> found = new HashMap<>();
		try { socket = new DatagramSocket(); } catch (SocketException e) { TreadMsgHandler.sendEmptyMessage(-1); return; }
		DatagramSocket run = socket;
		new Thread(() -> {
			try {
				String[] device = System.getProperty("sc.device").split(":");
				run.connect(new InetSocketAddress(device[0], Integer.parseInt(device[1])));
				run.send(new DatagramPacket(settings, settings.length));
				run.setSoTimeout(60000);
				DatagramPacket answer = new DatagramPacket(new byte[64], 64);
				run.receive(answer);
				found.put("MAC", new String(answer.getData(), 0, answer.getLength()).trim());
			} catch (Exception unreachableSilentOrStopped) {
			}
			synchronized (this) {
				if (socket != run) return;
				if (!found.isEmpty()) devices.add(found);
				TreadMsgHandler.sendEmptyMessage(found.isEmpty() ? -1 : 0);
			}
		}).start();
	}
}
