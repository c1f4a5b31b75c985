/*
 * Turns a tap in the share dialog into a ShareSDK share. The clicked item's "name" label picks a
 * target, and a helper fills that target's share parameters with the fixed title, description and
 * image, plus links. The dialog is then closed. Title and site links are read from preferences on
 * every share, falling back to a default. ShareSDK reports the outcome through this object's
 * PlatformActionListener methods, which pass it on to the ShareSDKListener given at construction.
 */
package com.renrinor.checkvoice.shareSDK;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDilogListener;
import com.niftydialogeffects.NiftyDialogBuilder;

import java.util.HashMap;

public class ShareSDKDialogListener implements NotifyDilogListener, PlatformActionListener {
	public String TAG = ShareSDKDialogListener.class.getSimpleName();

	Context context;
	ShareSDKListener listener;

	private final static String SHARE_TITLE = "记录我啼哭声·告诉你我诉求";
	private final static String SHARE_DES = "HiBaby是一款可以翻译宝宝哭声，快速了解宝宝性格，关爱宝宝健康，促进家庭和睦，越来越聪明的APP，我推荐给有宝宝的你，也试试！";
	private final static String SHARE_IMG_URL = "http://www.share-host.example/share/img/RenriNorLogo.png";

	/**
	 * Initializes ShareSDK here so the platform lookups in later share calls run on an initialized
	 * SDK.
	 */
	public ShareSDKDialogListener(Context context, ShareSDKListener listener) {
		this.context = context;
		this.listener = listener;
		ShareSDK.initSDK(context);
	}

	@Override
	public void onItemClickLister(AdapterView<?> parent, View view, int position, long id, NiftyDialogBuilder dialogBuilder) {
		// The adapter item must be a map with a "name" entry, since equals is called on that value
		// directly.
		HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
		// These literals equal the MyShareSDKTools labels; a name matching none of them shares
		// nothing but still closes the dialog.
		if (item.get("name").equals("QQ")) {
			qqWebShare(true);
		} else if (item.get("name").equals("新浪微博")) {
			showShare(true, SinaWeibo.NAME);
		} else if (item.get("name").equals("微信好友")) {
			weiXinWebShare(true);
		} else if (item.get("name").equals("微信收藏")) {
			// Favorites and moments both take the non-friends WeChat path.
			weiXinWebShare(false);
		} else if (item.get("name").equals("微信朋友圈")) {
			weiXinWebShare(false);
		} else if (item.get("name").equals("QQ空间")) {
			qqWebShare(false);
		}
		// 关闭窗口
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
		}
	}

	/**
	 * Builds the library's one-key share screen with the same content as the direct shares, in
	 * dialog mode with SSO disabled for authorization.
	 */
	private void showShare(boolean silent, String platform) {
		OnekeyShare oks = new OnekeyShare();
		// title标题，微信、QQ和QQ空间等平台使用
		oks.setTitle(SHARE_TITLE);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
		// text是分享文本，所有平台都需要这个字段
		oks.setText(SHARE_DES);
		// url在微信、微博，Facebook等平台中使用
		oks.setUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("我是测试评论文本");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(context.getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
		// imageUrl是分享到微博的图片
		oks.setImageUrl(SHARE_IMG_URL);
		oks.setDialogMode();
		// 授权时禁用SSO方式
		oks.disableSSOWhenAuthorize();
		// A null platform leaves the target unset on the share screen.
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// Routing the callback here sends the outcome on to the listener, as the direct shares do.
		oks.setCallback(this);
		oks.show(context);
	}

	/*
	 * QQ分享
	 */
	@SuppressWarnings("deprecation")
	private void qqWebShare(boolean isQQ) {
		if (isQQ) {// QQ好友
			QQ.ShareParams qshare = new QQ.ShareParams();
			qshare.setTitle(SHARE_TITLE);
			qshare.setTitleUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
			qshare.setText(SHARE_DES);
			qshare.setSite(context.getString(R.string.app_name));
			qshare.setSiteUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
			qshare.setImageUrl(SHARE_IMG_URL);
			qshare.setUrl("http://www.share-host.example/share/");
			qshare.setShareType(4);
			qshare.setComment("HiBaby团队提供");
			// The listener is attached before share so the result comes back to this object.
			Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(qshare);
		} else {// QQ空间
			QZone.ShareParams qzoneshare = new QZone.ShareParams();
			qzoneshare.setTitle(SHARE_TITLE);
			qzoneshare.setTitleUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
			qzoneshare.setText(SHARE_DES);
			qzoneshare.setSite(context.getString(R.string.app_name));
			qzoneshare.setSiteUrl(MySharedPreferences.getInstance().getString(SPTools.KEY_SHAREURL, "http://www.share-host.example/share/"));
			qzoneshare.setImageUrl(SHARE_IMG_URL);
			qzoneshare.setUrl("http://www.share-host.example/share/");
			qzoneshare.setShareType(4);
			qzoneshare.setComment("HiBaby团队提供");
			Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(qzoneshare);
		}
	}

	/*
	 * 微信分享
	 */
	private void weiXinWebShare(boolean isWeixin) {
		// true shares to a WeChat friend; these params set no titleUrl or site, only title, text,
		// image and the fixed link.
		if (isWeixin) {// 微信好友
			Wechat.ShareParams wechat = new Wechat.ShareParams();
			wechat.setTitle(SHARE_TITLE);
			wechat.setText(SHARE_DES);
			wechat.setImageUrl(SHARE_IMG_URL);
			wechat.setUrl("http://www.share-host.example/share/");
			wechat.setShareType(4);
			Platform weixin = ShareSDK.getPlatform(context, Wechat.NAME);
			weixin.setPlatformActionListener(this);
			weixin.share(wechat);
		} else {// 微信朋友圈
			// Params are built as WechatFavorite's type but sent through the WechatMoments
			// platform fetched below.
			WechatFavorite.ShareParams wechatMoments = new WechatFavorite.ShareParams();
			wechatMoments.setTitle(SHARE_TITLE);
			wechatMoments.setText(SHARE_DES);
			wechatMoments.setUrl("http://www.share-host.example/share/");
			wechatMoments.setImageUrl(SHARE_IMG_URL);
			wechatMoments.setShareType(4);
			Platform weixinmoment = ShareSDK.getPlatform(context, WechatMoments.NAME);
			weixinmoment.setPlatformActionListener(this);
			weixinmoment.share(wechatMoments);
		}
	}

	/**
	 * Each of the three callbacks forwards to one listener method without reading platform or
	 * action, so the listener cannot tell which target finished.
	 */
	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
		listener.onShareSucess();
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		listener.onShareFailed();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		listener.onShareCancelled();
	}

}
