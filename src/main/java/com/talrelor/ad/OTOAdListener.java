/*
 * Callbacks an ad object raises to the host app for load results, closing, clicks and receipt
 * results.
 */
package com.talrelor.ad;

/*
 *广告回调监听器接口
 */
public interface OTOAdListener {
	
	public void onAdLoadSuccess();
	
	public void onAdLoadFailed();
	
	public void onClose();
	
	public void onClick();
	
	public void onAdReceivedSuccess();//广告接收成功
	
	public void onAdReceivedFailed();//广告接受失败
	
	
}
