/*
 * Global static holder for platform services: remote config, ads, sharing, billing, login,
 * logging, text pixmaps and activity results. It also holds the current platform, the login
 * platform and the lifecycle listeners. Each service field starts null until some code assigns it.
 */
package com.lorrolix.common;

import font.TextPixmapFactory;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.ActivityAware;
import lifecycle.AdService;
import lifecycle.BaseAction;
import app.lifecycle.BillingService;
import lifecycle.FbLogger;
import app.lifecycle.LifecycleListener;
import app.lifecycle.Logger;
import app.lifecycle.LoginService;
import lifecycle.RemoteConfigService;
import lifecycle.ShareService;

public class LorroLix {

	public static RemoteConfigService remoteConfigService;
	public static AdService adService;
	public static ShareService shareService;
	public static BillingService billingService;
	public static ActivityAware platformService;
	public static LoginService loginService;
	public static FbLogger fBLogger;
	public static Logger analysisSevice;
	public static TextPixmapFactory freeListener;
	public static BaseAction activityResultHandler;

	/**
	 * These defaults hold until reassigned: android and facebook.
	 */
	public static Platform platform=Platform.android;
	
	public static LoginPlatform loginPlatform=LoginPlatform.facebook;
	
	/**
	 * 生命周期实现对象，即android activity的生命周期方法实现
	 */
	public static List<LifecycleListener> lifecycles=new ArrayList<LifecycleListener>();

	public static enum Platform{
		android,ios,china
	}
	
	public static enum LoginPlatform{
		facebook("facebook"),gpgs("gpgs"),apple("apple"),gamecenter("gamecenter"),weibo("weibo"),;
		LoginPlatform(String code){
			this.code=code;
		}
		/**
		 * Each constant's code equals its own name.
		 */
		public String code;
	}
}
