/*
 * Loads a full-screen ad as soon as it is constructed. On response it reports success to the
 * listener and opens OfferWebView in image mode, passing the click URL, the first image URL, the
 * display time in ms and the advert id as extras.
 */
package com.talrelor.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

//全屏广告
public class AdFullScreen extends AdBase implements AdCallback{
	
	private Context context;
	private AdResponse adResponse;
	private AdList adList;
	private AdItem adItem;
	private OTOAdListener listener;
	
	public AdFullScreen(Context ctx){
		init(ctx,null);
	}
	public AdFullScreen(Context ctx,OTOAdListener listener){
		init(ctx,listener);
	}
	
	//初始化
	private void init(Context ctx,OTOAdListener listener){
		context = ctx;
		this.listener = listener;
		new AdLoadTask(4,this,context);
	}
	
	//打开全屏广告页面
	@Override
	public final void onAdResponse(AdResponse resp) {
		adResponse = resp;
		adList = adResponse.getAdList();
		adItem = adList.getAdItem();
		if (listener != null) {
			listener.onAdLoadSuccess();
		}
		Intent intent = new Intent();
		intent.setClass(context, OfferWebView.class);
		// Stored in a static field, so only the most recently assigned listener is seen by
		// OfferWebView.
		OfferWebView.listener = listener;
		if (adResponse.getUrl().length()>0){
			intent.putExtra("url", buildClickUrl(adResponse, context));
		}
		if (adList.getImageCount()>0){
			intent.putExtra("imgurl", adList.getImageUrl(0));
		}
		// With false, OfferWebView shows the image with its dismiss timer instead of loading a web
		// page.
		intent.putExtra("iswebview", false);
		// Widened to long because OfferWebView reads it back with getLongExtra; an interval of 20
		// arrives as 20000.
		intent.putExtra("time", (long)adItem.getShowInterval()*1000);
		intent.putExtra("advertId", adResponse.getAdvertId());
		context.startActivity(intent);			
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap) {
	}
	
	//失败通知OTOAdListener
	@Override
	public final void notifyLoadFailed() {
		if (listener!=null){
			listener.onAdLoadFailed();
		}
	}
}
