/*
 * An Activity that shows an ad in one of two modes, chosen by the iswebview extra. In web mode it
 * loads the url extra in a JavaScript-enabled WebView with WebJsInterface registered as OTO, adds
 * a close button and registers a download receiver; type 3 instead hands the url to another app
 * and finishes. In image mode it goes full screen, downloads imgurl into OfferHandler as message
 * 1, prepares a dismiss runnable for the time extra and reports event 2. A camera shot requested
 * by the page comes back through onActivityResult and is shown to the page script, then uploaded.
 */
package com.talrelor.ad;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrelor.ad.net.ImageUploadTask;
import com.talrelor.ad.net.ResponseCallback;
import com.talrelor.ad.storage.AdStorage;
import com.talrelor.ad.view.ProgressWebView;

import java.io.File;
import java.util.HashMap;

public class OfferWebView extends Activity implements AdCallback{

	/**
	 * Static, so it is shared by all instances and overwritten by each onCreate.
	 */
	private static int offerType = 0;
	String url;
	RelativeLayout rootLayout;
	WebView webView;
	ImageView adImage;
	ProgressBar progressBar;
	boolean isWebView;
	Runnable hideRunnable;
	boolean timerRunning = false;
	RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);

	/**
	 * The 35 s default is used only when the time extra is absent.
	 */
	int displayTimeMs = 35*1000;
	final Handler handler = new Handler();

	/**
	 * AdFullScreen sets this before starting the activity; onDestroy clears it right after calling
	 * onClose.
	 */
	static OTOAdListener listener;
	String advertId="";
	private RelativeLayout imageRoot;
	private String imageUrl;
	
	//启动关闭计时
	static void startDismissTimer(OfferWebView view) {
		// In web mode hideRunnable is never assigned, and this guard keeps it from being posted or
		// removed.
		if (!view.isWebView){
			view.timerRunning = true;
			view.handler.postDelayed(view.hideRunnable, view.displayTimeMs);
		}
	}
	
	//停止关闭计时
	static void stopDismissTimer(OfferWebView view) {
		if (!view.isWebView){
			view.timerRunning = false;
			view.handler.removeCallbacks(view.hideRunnable);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageUrl="";
		Intent intent = getIntent();
		// If the intent is null, isWebView stays false and url stays null, so image mode is taken
		// with no click handler.
		if(intent != null){
			offerType = intent.getIntExtra("type", 0);
			url = this.getIntent().getStringExtra("url");
			advertId = intent.getStringExtra("advertId");
			isWebView = this.getIntent().getBooleanExtra("iswebview", false);
		}
		rootLayout = new RelativeLayout(this);
		rootLayout.setLayoutParams(fullLayoutParams);
		rootLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
		if (isWebView){
			//系统自带WebView
			webView = new ProgressWebView(this, null);
			webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setWebViewClient(new OfferWebViewClient(this));
			// Registers WebJsInterface under the script name OTO, holding this activity as its
			// context.
			webView.addJavascriptInterface(new WebJsInterface(this), "OTO");
			//关闭按钮
			closeButton = new ImageView(this);
			closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			closeButton.setOnClickListener(new OfferCloseClickListener(this));
			RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rootLayout.addView(webView,fullLayoutParams);
			rootLayout.addView(closeButton,closeLayoutParams);
			downloadReceiver = new DownloadCompleteReceiver();
			// Registered only in web mode; onDestroy unregisters only when this field is set, so
			// image mode never unregisters a receiver it did not register.
			registerReceiver(downloadReceiver, DownloadCompleteReceiver.intentFilter);
			setContentView(rootLayout);
			
			//根据OFFER类型加载URL
			switch(offerType){
			case 0:
			{
				webView.loadUrl(url);
				break;
			}
			case 1:{
				webView.loadUrl(url);
				break;
			}
			case 2:{
				webView.loadUrl(url);
				break;
			}
			case 3:{
				Uri uri = Uri.parse(url);
				Intent i = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(i);
				finish();
				break;
			}
			case 4:{
				webView.loadUrl(url);
				break;
			}
	    	case 5:{
				webView.loadUrl(url);
				break;
	    	    }
	    	case 6:{
				webView.loadUrl(url);
				break;
	    	}
	    	case 7:{
				webView.loadUrl(url);
				break;
	    	}
	    	default:
	    		break;
			}
		}else{
			//全屏图片广告
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			imageUrl = this.getIntent().getStringExtra("imgurl");
			// The extra is a long in ms: 30000L becomes the int 30000, and a missing extra gives
			// 35000.
			displayTimeMs = (int)this.getIntent().getLongExtra("time", 35*1000);
			imageRoot = new RelativeLayout(this);
			imageRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			adImage = new ImageView(this);
			adImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
			adImage.setScaleType(ScaleType.FIT_XY);
			// The image gets a click listener only when a non-empty click url came in.
			if (url!=null && url.length()>0){
				adImage.setOnClickListener(new OfferImageClickListener(this));
			}
			imageRoot.addView(adImage);
			closeButton = new ImageView(this);
			closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
			closeButton.setOnClickListener(new OfferBannerCloseListener(this));
			RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imageRoot.addView(closeButton,closeLayoutParams);
			RelativeLayout.LayoutParams progressLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			progressBar = new ProgressBar(this);
			imageRoot.addView(progressBar,progressLayoutParams);
			rootLayout.addView(imageRoot);
			// The downloader reports back through onImageLoaded, which forwards the bitmap to
			// webHandler on this activity's thread.
			new ImageDownloader(this,imageUrl).start();
			hideRunnable = new OfferDismissTask(this);
			timerRunning = true;
			rootLayout.addView(new OfferProgressView(this,this));
			setContentView(rootLayout);
			// Event 2 is reported only in image mode; web mode sends no event here.
			new AdEventReporter(2, advertId, this);
		}
	}
	
	@Override
	public void onBackPressed() {
		// In web mode, Back first steps through page history. When there is none, finish is
		// called, and the super call below then runs as well.
		if (isWebView){
			if (webView!=null && webView.canGoBack()){
				webView.goBack();
				return;
			}else{
				this.finish();
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			// 101 is the request code that WebJsInterface.OTOAndroidCamera passes with the camera
			// intent.
			case 101:
				String fileUri;
				// The file from an earlier capture is deleted before the new path is picked up.
				if (imageFile!=null && imageFile.exists()){
					imageFile.delete();
					System.out.println("删除图片");
				}
				// OTOAndroidCamera sets this path before launching the camera. If no photo was
				// saved, the file is absent and nothing is sent to the page or uploaded.
				imageFile = new File(AdStorage.captureImagePath);
				
				if (imageFile.exists()) {
					try {
						fileUri = "content://"+getPackageName()+""+AdStorage.captureImagePath;
		                // 告诉编辑界面，照片已存好
		                webView.loadUrl("javascript:showCaptureResult('" + fileUri + "')");
                     
                        // Progress and results go to uploadHandler. The parameters carry the file
                        // path and name, the advert id, the IMSI, the platform and the OS release.
                        ResponseCallback client = new ImageUploadTask(this,uploadHandler);
                        client.setLoadingText("上传照片中，请稍候...");
                        HashMap params = new HashMap();
                        String filename = imageFile.getName();
                        DeviceInfo device = new DeviceInfo(this);
                        params.put("captrueImagePath", imageFile.getAbsolutePath());
                        params.put("filename", filename);
                        params.put("id", advertId);
                        params.put("imsi", device.getImsi());
                        params.put("type", "Android");
                        params.put("version", Build.VERSION.RELEASE);
                        client.upload(params);
		            } catch (Exception e) {
		                e.printStackTrace();
		                Toast.makeText(OfferWebView.this, "获取图片失败，请重试", Toast.LENGTH_LONG).show();
		            }
		        }
				break;
		}
	}
	
	private Handler webHandler = new OfferHandler(this);
	private ImageView closeButton;
	private File imageFile;
	private DownloadCompleteReceiver downloadReceiver;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling the static field after onClose means a later destroy cannot notify this listener
		// again.
		if (listener!=null){
			listener.onClose();
			listener = null;
		}
		// The captured photo is removed when the activity goes away.
		if (imageFile!=null && imageFile.exists()){
			imageFile.delete();
		}
		if (downloadReceiver!=null){
			unregisterReceiver(downloadReceiver);
		}
	}
	private Handler uploadHandler = new OfferProgressHandler(this);
	
	/**
	 * This activity starts no ad load, so only onImageLoaded, fed by the download in onCreate,
	 * does any work.
	 */
	@Override
	public final void onAdResponse(AdResponse resp) {
	}
	
	@Override
	public final void onImageLoaded(Bitmap bitmap) {
		// Uses what=1, the same code the ad classes send their bitmaps with.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = bitmap;
		webHandler.sendMessage(msg);
	}
	
	@Override
	public final void notifyLoadFailed() {
	}
	
}
