/*
 * Drives a rotating banner inside a caller-supplied LinearLayout. Construction schedules a
 * UI-thread setup task, builds the show, refresh and hide runnables, and starts an ad load whose
 * result arrives in onAdResponse. That response sets the show interval and hide delay in
 * milliseconds and starts a download of the first image. The resulting bitmap goes to the banner's
 * handler as message 1. startTimers and stopTimers post and cancel the show and hide runnables as
 * a pair. markClosed keeps startTimers from posting the hide runnable again until startLoad clears
 * the flag.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class AdDynamicBanner extends AdBase implements AdCallback{
	
	/**
	 * Defaults to 35 s until a response supplies the ad's own interval; both timing fields are in
	 * milliseconds.
	 */
	int showIntervalMs = 35*1000;
	int hideDelayMs = 0;
	final Handler showHandler = new Handler();
	final Handler hideHandler = new Handler();
	int retryDelayMs = 2*1000;
	int loadState = 0;
	int shownState = 0;
	boolean visible = false;
	boolean closed = false;
	final Handler delayHandler = new Handler();
	LinearLayout layout;
	Context context;
	RelativeLayout containerLayout;
	ImageView imageView;
	private ImageView previewImage;
	ViewGroup.LayoutParams imageParams;
	AdResponse adResponse;
	private AdItem adItem;
	AdList adList;
	OTOAdListener listener;
	ArrayList imageUrls = new ArrayList();
	boolean stopped = false;
	
	public AdDynamicBanner(Context ctx, LinearLayout lay){
		init(ctx,lay,null);
	}
	public AdDynamicBanner(Context ctx, LinearLayout lay,OTOAdListener listener){
		init(ctx,lay,listener);
	}
	private void init(Context ctx, LinearLayout lay,OTOAdListener listener){		
		context = ctx;
		layout = lay;
		this.listener = listener;
		imageView = new ImageView(context);
		previewImage = new ImageView(context);
		// The context must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		Activity activity =  (Activity)context;
		activity.runOnUiThread(new DynamicBannerInitTask(this));
		showRunnable = new DynamicBannerShowTask(this);
		refreshRunnable = new DynamicBannerRefreshTask(this);
		hideRunnable = new DynamicBannerHideTask(this);
		startLoad();
		visible =  true;	
		
	}
	//加载广告数据
	void startLoad(){
		closed = false;
		new AdLoadTask(3,this,context);
	}
	//启动展示计时
	static void startTimers(AdDynamicBanner banner){
		banner.visible = true;
		// The show runnable is posted on every call, while the hide runnable goes through
		// delayHandler, the same handler stopTimers cancels it on.
		banner.showHandler.postDelayed(banner.showRunnable, banner.showIntervalMs);
		if (!banner.closed){
			banner.delayHandler.postDelayed(banner.hideRunnable, banner.hideDelayMs);
		}
	}
	//停止展示计时
	static void stopTimers(AdDynamicBanner banner){
		banner.visible = false;
		banner.showHandler.removeCallbacks(banner.showRunnable);
		banner.delayHandler.removeCallbacks(banner.hideRunnable);
	}
	static void markClosed(AdDynamicBanner banner){
		banner.closed = true;
	}
	//下载广告图片
	@Override
	public final void onAdResponse(AdResponse resp) {
		adResponse = resp;
		adList = adResponse.getAdList();
		adItem = adList.getAdItem();
		// The cast applies before the multiply, so an interval of 30 becomes 30000 ms; values
		// above about 2147483 seconds overflow the int.
		showIntervalMs = (int)adItem.getShowInterval()*1000;
		hideDelayMs = (int)adItem.getHideDelay()*1000;
		imageUrls.clear();
		// With no images, the state flags stay as they were and no download starts, so no bitmap
		// message follows this response.
		if (adList.getImageCount() > 0) {
			String imageUrl = adList.getImageUrl(0);
			new ImageDownloader(this,imageUrl).start();
			loadState = 1;
			shownState = 1;		
		}
	}
	//加载广告图片
	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		// The bitmap is handed over as what=1 so that messageHandler's thread, not the caller's,
		// handles it.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = bitmap;
		messageHandler.sendMessage(msg);
	}
	
	//加载失败，通知客户端
	@Override
	public final void notifyLoadFailed() {
		if (listener!=null){
			listener.onAdLoadFailed();
		}
	}
	
	/**
	 * This runs as a field initialiser, before the constructor body calls init, so the handler is
	 * bound to the looper of the thread that constructs the banner.
	 */
	private Handler messageHandler = new DynamicBannerHandler(this);

	public void closeAd(){
		stopped = true;
	}
	
	Runnable showRunnable;
	Runnable refreshRunnable;
	Runnable hideRunnable;
}
