/*
 * Holds the prompt texts for dialogs and the map keys that the adapter data builders and the
 * SimpleAdapter from arrays must share.
 */
package com.renrinor.checkvoice.utils.notifydialog;

/**
 * 提示对话框上的常亮
 * 
 * 
 * 
 */
public class NotifyDialogTools {
	// 网络不可用
	public static final String ALARM_NONETWORK = "当前网络不可用，请检查网络配置是否正确~";
	/**
	 * 时长
	 */
	public static final String TITLE_CHOOSETIME = "请选择时长:";
	/**
	 * 音量
	 */
	public static final String TITLE_CHOOSEVOL = "请选择音量:";
	
	
	/**
	 * SimpleAdapter 元素
	 */
	public static final String KEY_ADAPTER_ICON = "icon";
	public static final String KEY_ADAPTER_NAME = "name";
	public static final String KEY_ADAPTER_DATA = "adapterkey";
}
