/*
 * Integer codes in three groups: ads, other and payment, each group starting at its own base.
 */
package com.lordarex.sdk;

public class Constants
{
	//广告
	public static final int BannerAD = 1;
	public static final int RewardedVideo = 2;
	public static final int Interstitial = 3;
	/**
	 * Code 4 is unused, so HideBanner takes 5.
	 */
	public static final int HideBanner = 5;
	
	//其他
	public static final int ToastMessage = 10;

	
	//支付
	public static final int UserInfo = 20;
	/**
	 * The payment codes run consecutively from 20 to 24.
	 */
	public static final int Pay= 21;
	public static final int PropDelivered= 22;
	public static final int PayResult= 23;
	public static final int Gift= 24;

}
