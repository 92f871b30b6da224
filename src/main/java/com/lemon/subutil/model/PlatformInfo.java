package com.lemon.subutil.model;

/**
 * Which adapters serve a platform, per ad form. Type 0 uses the SDK adapter, 1 the API adapter,
 * 2 both, 3 neither; -1 means the platform offers no such form.
 */
public class PlatformInfo {

	public int bannerType = -1;
	public String bannerApiAdapter = "";
	public String bannerSdkAdapter = "";

	public int fullScreenType = -1;
	public String fullScreenApiAdapter = "";
	public String fullScreenSdkAdapter = "";
	public int fullScreenMode = -1;

	public int videoType = -1;
	public String videoApiAdapter = "";
	public String videoSdkAdapter = "";
	public int videoMode = -1;

	public int splashType = -1;
	public String splashApiAdapter = "";
	public String splashSdkAdapter = "";
}
