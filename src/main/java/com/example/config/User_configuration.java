/*
 * Wraps one SCLibrary instance behind null-checked getters and setters, and turns the library's
 * handler messages into listener callbacks. The constructor initializes the library, installs the
 * private handler as its TreadMsgHandler and calls WifiInit with the context, so later calls act
 * on that prepared instance. When the handler gets what 0 it stops the library, fills InfoList and
 * calls onSuccuss; on -1 it stops and calls onFailure.
 */
package com.example.config;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.realtek.simpleconfiglib.SCLibrary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class User_configuration {
	private List<HashMap<String, Object>> InfoList=new ArrayList<HashMap<String,Object>>();
	private SCLibrary SCLib;
	private configurationListener listener;
	private static final String TAG = "User_configuration";
	public User_configuration (Context context,configurationListener listener)
	{
		SCLib = new SCLibrary();
		this.listener=listener;
		SCLib.rtk_sc_init();
		// Messages posted to this handler drive the listener callbacks in MsgHandler.
		SCLib.TreadMsgHandler = new MsgHandler();
		SCLib.WifiInit(context);
	}
	public String getMac()
	{
		if(SCLib!=null)
		return SCLib.WifiGetMacStr();
		else
			return null;
		
	}
	public String getSSID()
	{
		if(SCLib!=null)
		return SCLib.getConnectedWifiSSID();
		else
			return null;
	}
	public int getDevNum()
	{
		if(SCLib!=null)
		return SCLib.rtk_sc_get_connected_sta_num();
		else
			return 0;
	}
	public List<HashMap<String, Object>> getInfo()
	{
		// A new list is made on each call, so callers never share it with InfoList.
		List<HashMap<String, Object>> info=new ArrayList<HashMap<String, Object>>();
		if(SCLib!=null)
		SCLib.rtk_sc_get_connected_sta_info(info);
	    else
	    	return null;
		return info;
	}
	public Handler getMsgHandler()
	{
		if(SCLib!=null)
		return SCLib.TreadMsgHandler;
		else
			return null;
	}
	public int getIp()
	{
		if(SCLib!=null)
		return SCLib.WifiGetIpInt();
	    else
	    	return 0;
	}
	public int getWiFiStatus()
	{
		if(SCLib!=null)
		return SCLib.WifiStatus();
	    else 
	    	return 0;
	}
	public List<ScanResult> getScanResult()
	{
		if(SCLib!=null)
		return SCLib.WifiGetScanResults();
		else
			return null;
	}
	/**
	 * Unlike the other methods, this creates a fresh SCLibrary when SCLib is null; that instance
	 * gets no handler and no WifiInit call.
	 */
	public void ReSet()
	{
		if(SCLib==null)
		SCLib=new SCLibrary();
		SCLib.rtk_sc_reset();
	}
	public void start()
	{
		if(SCLib!=null)
		SCLib.rtk_sc_start();
	}
	public void setSSID(String ssid)
	{
		if(SCLib!=null)
		SCLib.rtk_sc_set_ssid(ssid);
	}
	
	public void setPIN(String PIN)
	{
		if(SCLib!=null)
		SCLib.rtk_sc_set_pin(PIN);
	}

	public void setDefaultPIN(String PIN)
	{
		if(SCLib!=null)
		SCLib.rtk_sc_set_default_pin(PIN);
	}

	public void setBSSID(String BSSID)
	{
		if(SCLib!=null)
		SCLib.rtk_sc_set_bssid(BSSID);
	}

	public void setPASSWORD(String password)
	{
		if(SCLib!=null)
		SCLib.rtk_sc_set_password(password);
	}
	public void StopDiscovery()
	{
		if(SCLib!=null)
		SCLib.rtk_sc_stop();
	}
	public void exit()
	{
		if(SCLib!=null)
		SCLib.rtk_sc_exit();
	}
	private class MsgHandler extends Handler
	{
		/**
		 * Runs on the Looper of the thread that built the handler, here the constructor's thread;
		 * any other what value is ignored.
		 */
		public void handleMessage(Message msg)
		{
			Log.d(TAG, "msg.what: " + msg.what);
			switch(msg.what)
			{			
			case 0:
				SCLib.rtk_sc_stop();
				SCLib.rtk_sc_get_connected_sta_info(InfoList);
				listener.onSuccuss();
				break;
			case -1:
				SCLib.rtk_sc_stop();
				listener.onFailure();
				break;
			default:
				break;		
			}
		}
	}
}
