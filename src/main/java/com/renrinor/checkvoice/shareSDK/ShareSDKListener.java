/*
 * Callback contract through which share outcomes reach the caller: success, failure or
 * cancellation.
 */
package com.renrinor.checkvoice.shareSDK;

public interface ShareSDKListener {
	// 分享成功
	public void onShareSucess();
	
	// 分享失败
	public void onShareFailed();
	
	// 取消分享
	public void onShareCancelled();
}
