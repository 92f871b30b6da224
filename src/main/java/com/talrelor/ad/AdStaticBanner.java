/*
 * Shows a banner image stretched to fill its ImageView inside a caller-supplied LinearLayout.
 * Construction schedules a UI-thread setup task, prepares the show and refresh runnables and
 * starts the ad load. onAdResponse stores the interval and hide delay in ms and downloads the
 * first image, whose bitmap reaches StaticBannerHandler as message 1. Once closeAd sets closed,
 * later responses and bitmaps are dropped. startTimers and stopTimers post and cancel both
 * runnables together, and markHidden keeps startTimers from posting the refresh runnable until
 * startLoad clears it.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

/*
 * 静态广告条加载类
 */
public class AdStaticBanner extends AdBase implements AdCallback{

	int showIntervalMs = 35*1000;
	/**
	 * A 1 s default, replaced by the ad's own delay once a response arrives.
	 */
	int hideDelayMs = 1*1000;
	Handler showHandler;
	Runnable showRunnable;
	Runnable hideRunnable;
	boolean visible = false;//是否可见
	boolean hidden = false;//是否将广告隐藏
	final Handler hideHandler = new Handler();
	LinearLayout layout;
	Context context;
	ImageView bannerImage;//广告横幅
	ViewGroup.LayoutParams layoutParams;
	AdResponse adResponse;//广告响应
	private AdList adList;//广告列表
	private AdItem adItem;//广告项
	OTOAdListener listener;//广告监听接口
	boolean closed = false;
	
	public AdStaticBanner(Context ctx, LinearLayout lay){//传进的广告展示Context上下文对象与LinearLayout
		init(ctx,lay,null);
	}
	public AdStaticBanner(Context ctx, LinearLayout lay,OTOAdListener listener){
		init(ctx,lay,listener);
	}
	//广告启动类
	private void init(Context ctx, LinearLayout lay,OTOAdListener listener){
		context = ctx;
		layout = lay;
		this.listener = listener;
		// Made on the constructing thread, like hideHandler, so both post their runnables to that
		// thread's looper.
		showHandler = new Handler();
		bannerImage = new ImageView(context);
		bannerImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		bannerImage.setScaleType(ScaleType.FIT_XY);
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity activity =  (Activity)context;
		activity.runOnUiThread(new StaticBannerInitTask(this));
		showRunnable = new StaticBannerShowTask(this);
		// hideRunnable holds the refresh task, and this is the runnable startTimers posts after
		// hideDelayMs.
		hideRunnable = new StaticBannerRefreshTask(this);
		startLoad();//开始加载广告
		visible = true;	
	}
	
	void startLoad(){//开启广告加载
		hidden = false;
		new AdLoadTask(2,this,context);
	}
	
	//启动展示计时
	static void startTimers(AdStaticBanner banner){
		banner.visible = true;
		banner.showHandler.postDelayed(banner.showRunnable, banner.showIntervalMs);
		if (!banner.hidden){
			banner.hideHandler.postDelayed(banner.hideRunnable, banner.hideDelayMs);
		}
	}
	
	//停止展示计时
	static void stopTimers(AdStaticBanner banner){
		banner.visible = false;
		banner.showHandler.removeCallbacks(banner.showRunnable);
		banner.hideHandler.removeCallbacks(banner.hideRunnable);
	}
	
	static void markHidden(AdStaticBanner banner){
		banner.hidden = true;
	}
	
	@Override
	public final void onAdResponse(AdResponse resp) {
		if (!closed){
			adResponse = resp;
			adList = adResponse.getAdList();
			adItem = adList.getAdItem();
			// The cast applies before the multiply, so an interval of 20 becomes 20000 ms.
			showIntervalMs = (int)adItem.getShowInterval()*1000;
			hideDelayMs = (int)adItem.getHideDelay()*1000;
			if (adList.getImageCount()>0){
				String imgSrc = adList.getImageUrl(0);
				new ImageDownloader(this,imgSrc).start();
			}
		}
	}
	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		if (!closed){
			Message msg = new Message();
			msg.what = 1;
			msg.obj = bitmap;
			messageHandler.sendMessage(msg);
		}
	}
	@Override
	public final void notifyLoadFailed() {
		if (listener!=null){
			listener.onAdLoadFailed();
		}
	}
	

	private Handler messageHandler = new StaticBannerHandler(this);

	public void closeAd(){
		closed = true;
	}
}
