/*
 * Loads a popup ad on construction. When the response arrives it reports event 1 with the advert
 * id and downloads the first image if there is one; the bitmap is then forwarded as message 1 to
 * PopupHandler.
 */
package com.talrelor.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

/*
 * 
 * 插屏广告类
 */
public class AdPopup extends AdBase implements AdCallback{
	
	Context context;
	OTOAdListener listener;
	boolean closed = false;
	AdResponse adResponse;
	private AdList adList;
	
	public AdPopup(Context ctx){
		init(ctx,null);
	}
	
	public AdPopup(Context ctx,OTOAdListener listener){
		init(ctx,listener);
	}
	private void init(Context ctx,OTOAdListener listener){
		context = ctx;
		this.listener = listener;
		new AdLoadTask(5,this,context);
	}
	
	@Override
	public final void onAdResponse(AdResponse resp) {
		adResponse = resp;
		adList = adResponse.getAdList();
		
		// The event is reported before the image check, so it is sent even when the response
		// carries no images.
		new AdEventReporter(1, adResponse.getAdvertId(), context);
		
		if (adList.getImageCount()>0){
			String imgSrc = adList.getImageUrl(0);
			new ImageDownloader(this,imgSrc).start();
		}
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = bitmap;
		imageHandler.sendMessage(msg);
		System.out.println("AD_FINISH");
	}
	
	@Override
	public final void notifyLoadFailed() {
		if (listener!=null){
			listener.onAdLoadFailed();
		}
	}

	/**
	 * Only sets the flag; nothing here cancels the load or download already started.
	 */
	public void closeAd(){
		closed = true;
	}
	
	private Handler imageHandler = new PopupHandler(this);
}
