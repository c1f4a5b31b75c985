/*
 * Holds share-menu data: drawable icons and labels that line up by index, plus the Chinese
 * platform labels and the dialog title.
 */
package com.renrinor.checkvoice.shareSDK;

import com.renrinor.checkvoice.R;

public class MyShareSDKTools {

	/**
	 * Entry i here pairs with entry i of NAMES_SHARESOFT, and both hold four items; the labels
	 * equal the literals that ShareSDKDialogListener compares.
	 */
	public static int[] ICONS_SHARESOFT = { R.drawable.ssdk_oks_classic_qq,
			R.drawable.ssdk_oks_classic_qzone,
			R.drawable.ssdk_oks_classic_wechat,
			R.drawable.ssdk_oks_classic_wechatmoments};
			
	public static final String NAME_QQ = "QQ";
	public static final String NAME_QZONE = "QQ空间";
	public static final String NAME_WECHAT = "微信好友";
	public static final String NAME_WECHAT_MOMENTS = "微信朋友圈";
	public static final String NAME_WECHAT_FAVORITE = "微信收藏";
	public static final String NAME_SINA = "新浪微博";
	public static final String[] NAMES_SHARESOFT = {NAME_QQ, NAME_QZONE,NAME_WECHAT, NAME_WECHAT_MOMENTS};

	public static final String SHARE_TITLE = "分享";
}
