package com.velsavex.ad.xm;

public class XiaomiAd {
	/** True once the Mi game SDK's own splash has ended. */
	public static boolean miSplashEnd = false;
}
