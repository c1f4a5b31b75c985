/*
 * Shows the app's styled NiftyDialogBuilder dialogs: update prompts, a time picker, exit and
 * logout confirmations, an activity alert, a permission prompt, a string list choice, an icon grid
 * and plain alerts. Open dialogs are held in static fields so that button handlers, and other
 * classes in this package, can close them later. Most methods first dismiss a showing
 * dialogBuilder and then build a new one, so only one such dialog is open at a time. Each button
 * handler dismisses and nulls the field it used. Update dialogs use their own field, so they never
 * replace the other dialogs.
 */
package com.renrinor.checkvoice.utils.notifydialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.amo.demo.wheelview.DateWheelView;
import com.crycheck.tools.WheelViewTools;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.ui.UIHelper;
import com.renrinor.checkvoice.utils.update.DownloadService;
import com.renrinor.checkvoice.utils.update.OtherDialogView;
import com.renrinor.checkvoice.utils.update.UpgradeEntity;
import com.niftydialogeffects.Effectstype;
import com.niftydialogeffects.NiftyDialogBuilder;
import com.niftydialogeffects.NiftyDialogBuilderChoose;

public class NotifyDialog {

	/**
	 * Shared by all general dialogs here and handed to grid item listeners; it is null before
	 * first use and after a button closed it. A dialog cancelled by back or an outside touch
	 * leaves the field set but not showing, which the isShowing checks allow for.
	 */
	public static NiftyDialogBuilder dialogBuilder = null;

	/**
	 * Holds either the update prompt or the updating notice, kept apart from dialogBuilder.
	 */
	public static NiftyDialogBuilder dialogBuilder_updater = null;
	
	/**
	 * Not assigned in this class; the ChooseDialogView click handlers dismiss and null it.
	 */
	public static NiftyDialogBuilderChoose dialogBuilderChoose = null;

	/**
	 * 更新提醒Dialog
	 * 
	 * @param context
	 * @param entity
	 */
	public static void updadateRemindDialog(final Context context,
			final UpgradeEntity entity) {
		// Acts as a toggle: if an update dialog is already showing, this call only closes it and
		// shows nothing new.
		if (dialogBuilder_updater != null && dialogBuilder_updater.isShowing()) {
			dialogBuilder_updater.dismiss();
			dialogBuilder_updater = null;
		} else {
			dialogBuilder_updater = new NiftyDialogBuilder(context,
					R.style.dialog_untran);
			// 显示动画
			Effectstype effect = Effectstype.Shake;
			dialogBuilder_updater
					.withTitle("更新提示")
					.withTitleColor("#FFFFFF")
					.withDividerColor("#11000000")
					.withIcon(context.getResources().getDrawable(R.drawable.applog))
					.isCancelableOnTouchOutside(false)
					.withDuration(200)
					.withEffect(effect)
					.setCustomView(OtherDialogView.updateDialogView(
							LayoutInflater.from(context), entity),
							context.getApplicationContext());
			// A force flag of 0 gives an optional update with start and later buttons; any other
			// value gives a single start button and a dialog that cannot be cancelled.
			if (entity.getForceupgrase() == 0) {
				dialogBuilder_updater.withButton1Text("开始更新")
						.setButton1Click(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The download flag stops a second tap, or a second prompt, from
								// starting the download service again once a download has been
								// marked as started.
								if (!MyApplication.getInstance().isDownload()) {
									MyApplication.getInstance().setDownload(true);
									// The static apkUrl is set before startService so that the
									// service can read it.
									DownloadService.apkUrl = entity.getUrl();
									Intent it = new Intent(context.getApplicationContext(),DownloadService.class);
									context.startService(it);
								}
								dialogBuilder_updater.dismiss();
								dialogBuilder_updater = null;
							}
						})
						.withButton2Text("稍后更新")
						.setButton2Click(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogBuilder_updater.dismiss();
								dialogBuilder_updater = null;
							}
						});
			} else {
				dialogBuilder_updater.withButton3Text("开始更新")
						.setButton3Click(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MyApplication app = MyApplication.getInstance();
								if (!app.isDownload()) {
									app.setDownload(true);
									DownloadService.apkUrl = entity.getUrl();
									Intent it = new Intent(context.getApplicationContext(),DownloadService.class);
									context.startService(it);
								}
								// In the forced case the prompt is not dismissed here;
								// updadatingDialog finds it showing, closes it and shows the
								// non-cancelable notice on the current activity.
								updadatingDialog(AppManager.getAppManager().currentActivity());
							}
						});
				dialogBuilder_updater.isCancelable(false);
			}
			dialogBuilder_updater.show();
		}
	}

	/**
	 * 时间插件 选择
	 * @param context
	 * @param canChooseLunar
	 *            是否可以 切换 农历 公历
	 * @param useMyData 是否使用自己提供的日期数据
	 * @param resData 日期数据
	 * @param isLunar 是否为农历  true 农历
	 * @param Timetype 时间状态  日期状态  17: 只有时间  16：只有日期
	 */
	public static void ChooseTIMEDialog(final Context context,final int Timetype,
			boolean canChooseLunar, boolean useMyData, String resData,
			boolean isLunar, final Button bt_time,final int startHour,final int endHour) {
		String title = "请选择时间:";
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Fadein;
		dialogBuilder
				.withTitle(title)
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.setCustomView(
						DateWheelView.getDateView(context,Timetype,canChooseLunar,useMyData,resData,isLunar,startHour,endHour),
						context.getApplicationContext())
				.isCancelableOnTouchOutside(false).withDuration(300)
				.withEffect(effect).withButton1Text("确定").withButton2Text("取消")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Any Timetype other than 17 or 16 leaves bt_time unchanged, though the
						// dialog still closes. The text is taken from the static WheelViewTools
						// fields as they stand at the moment of the click.
						if (Timetype == 17) {
							bt_time.setText(WheelViewTools.time);
						} else {
							if (Timetype == 16) {
								bt_time.setText(WheelViewTools.date);
							}
						}
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).show();
	}

	/**
	 * 正在更新Dialog
	 * 
	 * @param context
	 */
	public static void updadatingDialog(Context context) {
		// Unlike updadateRemindDialog, this always ends with a new dialog on screen; it has no
		// buttons and cannot be cancelled, so it stays until other code dismisses
		// dialogBuilder_updater.
		if (dialogBuilder_updater != null && dialogBuilder_updater.isShowing()) {
			dialogBuilder_updater.dismiss();
			dialogBuilder_updater = null;
		}
		dialogBuilder_updater = new NiftyDialogBuilder(context,
				R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Shake;
		dialogBuilder_updater
				.withTitle("更新提示")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withIcon(context.getResources().getDrawable(R.drawable.applog))
				.isCancelableOnTouchOutside(false)
				.withDuration(200)
				.withEffect(effect)
				.withMessage("正在更新版本中，请稍候...");
		dialogBuilder_updater.isCancelable(false);
		dialogBuilder_updater.show();
	}

	/**
	 * 应用程序退出 Dialog
	 * 
	 * @param context
	 */
	public static void ExitAppDialog(final Context context) {
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Newspager;
		dialogBuilder
				.withTitle("温馨提示")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage("确定退出吗？")
				.withMessageColor("#99000000")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect)
				.withButton1Text("确定")
				.withButton2Text("取消")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The app exit is requested before the dialog is closed.
						AppManager.getAppManager().AppExit(context);
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).show();
	}

	/**
	 * 活动提醒 Dialog
	 * 
	 * @param context
	 */
	public static void activityAlartDialog(final Context context) {
		// With no pending alert, the dialog is skipped and the luck draw page opens at once. With
		// one, the first button opens the activity page and the second still leads to luck draw.
		if (MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart()) {
			if (dialogBuilder != null && dialogBuilder.isShowing()) {
				dialogBuilder.dismiss();
				dialogBuilder = null;
			}
			dialogBuilder = new NiftyDialogBuilder(context,
					R.style.dialog_untran);
			// 显示动画
			Effectstype effect = Effectstype.Newspager;
			dialogBuilder
					.withTitle(
							MyApplication.getInstance().queryActivityAlartinfo
									.getAlartTitle()).withTitleColor("#FFFFFF")
					.withDividerColor("#11000000")
					.withMessage(
							MyApplication.getInstance().queryActivityAlartinfo
									.getAlartContent()).withMessageColor("#99000000")
					.isCancelableOnTouchOutside(false).withDuration(500)
					.withEffect(effect)
					.withButton1Text("了解详情")
					.withButton2Text("不感兴趣")
					.setButton1Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
							dialogBuilder = null;
							UIHelper.showActivityOfActivity(AppManager
									.getAppManager().currentActivity(), true);
						}
					}).setButton2Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogBuilder.dismiss();
							dialogBuilder = null;
							UIHelper.showLuckDrawActivity(AppManager
									.getAppManager().currentActivity(), true);
						}
					}).show();
		} else {
			UIHelper.showLuckDrawActivity(AppManager.getAppManager()
					.currentActivity(), true);
		}
	}

	
	/**
	 * 某个权限没有通过提醒
	 */
	public static void notPermissionDialog(final Context context,String rationale,@StringRes int positiveButton,@StringRes int negativeButton){
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Newspager;
		dialogBuilder
				.withTitle("温馨提示")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage(rationale)
				.withMessageColor("#99000000")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect)
				.withButton1Text(context.getString(positiveButton))
				.withButton2Text(context.getString(negativeButton))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
						// 打开app的设置权限页面
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						// The package name comes from the current activity, not from context.
						Uri uri = Uri.fromParts("package",AppManager.getAppManager().currentActivity().getPackageName(), null);
			            intent.setData(uri);
			            // The settings screen opens only when context is an Activity; for any
			            // other Context, none of the checks in startAppSettingsScreen match and
			            // nothing starts.
			            startAppSettingsScreen(context,intent);
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).show();
	}
	/**
	 * Dispatches on the runtime type in the order Activity, support Fragment, framework Fragment,
	 * starting the intent for a result with the same request code in each case; any other object
	 * is ignored. The annotation covers the framework Fragment call, which exists from Honeycomb
	 * on.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startAppSettingsScreen(Object object ,Intent intent) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, 16061);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, 16061);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, 16061);
        }
    }
	/**
	 * 注销登录 Dialog
	 * 
	 * @param context
	 */
	public static void LogOutDialog(final Context context) {
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Newspager;
		dialogBuilder
				.withTitle("温馨提示")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage("确定退出当前账号吗？")
				.withMessageColor("#99000000")
				.isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(effect)
				.withButton1Text("确定")
				.withButton2Text("取消")
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
						// context must be an Activity here, or the cast throws ClassCastException;
						// the login screen is started before AppManager finishes the activities it
						// tracks.
						UIHelper.showLogin((Activity) context);
						AppManager.getAppManager().finishAllActivity();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).show();
	}

	/**
	 * 用户选择 Dialog 上边按钮 字符串滑动选择
	 * 
	 * @param context
	 * @param title
	 * @param bt
	 * @param info
	 */
	public static void ChooseListStringBTDialog(final Context context,
			String title, final Button bt, String[] info) {
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Fadein;
		// No buttons are added, and an outside touch cancels the dialog without clearing
		// dialogBuilder.
		dialogBuilder
				.withTitle(title)
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.setCustomView(
						new ChooseListDialogView(context).commentChooseview(bt,
								info), context.getApplicationContext())
				.isCancelableOnTouchOutside(true).withDuration(300)
				.withEffect(effect).show();
	}

	/**
	 * 模仿分享按钮，GridView
	 * 
	 * @param context
	 * @param title
	 * @param icons
	 * @param names
	 * @param listener
	 */
	public static void ChooseGirdListDialog(final Context context,
			String title, final int[] icons, String[] names,
			NotifyDilogListener listener) {
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Fadein;
		// The grid dialog has no buttons, so closing it after a tap is left to the listener, which
		// receives this builder.
		dialogBuilder
				.withTitle(title)
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.setCustomView(
						new ChooseGridListDialogView(context).commentChooseview(
								icons, names, listener),
						context.getApplicationContext())
				.isCancelableOnTouchOutside(true).withDuration(300)
				.withEffect(effect).show();
	}

	/**
	 * 简单警示Dialog，提供 相关提示
	 * 
	 * @param context
	 * @param Notifyinfo
	 */
	public static void SimpleAlertDialog(final Context context,
			String Notifyinfo) {
		if (dialogBuilder != null && dialogBuilder.isShowing()) {
			dialogBuilder.dismiss();
			dialogBuilder = null;
		}
		dialogBuilder = new NiftyDialogBuilder(context, R.style.dialog_untran);
		// 显示动画
		Effectstype effect = Effectstype.Newspager;
		// A single button 3 closes the alert and nulls the field; an outside touch also cancels
		// it.
		dialogBuilder
				.withTitle("温馨提示")
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage(Notifyinfo)
				.withMessageColor("#99000000")
				.isCancelableOnTouchOutside(true).withDuration(200)
				.withEffect(effect)
				.withButton3Text("确定")
				.setCustomView(R.layout.custom_view,
						context.getApplicationContext())
				.setButton3Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						dialogBuilder = null;
					}
				}).show();
	}

	/**
	 * 简单警示Dialog，提供 相关提示，不能关闭
	 * 
	 * @param context
	 * @param Notifyinfo
	 */
	public static void SimpleAlertDialog_CannotClose(final Context context,
			String Notifyinfo, String bt_text) {
		// Unlike the other methods, this never replaces a showing dialog: if dialogBuilder is
		// showing, the call does nothing. Otherwise it shows a dialog that cannot be cancelled,
		// whose only button exits the app.
		if (dialogBuilder == null || !dialogBuilder.isShowing()) {
			dialogBuilder = new NiftyDialogBuilder(context,R.style.dialog_untran);
			// 显示动画
			Effectstype effect = Effectstype.Newspager;
			dialogBuilder
					.withTitle("温馨提示")
					.withTitleColor("#FFFFFF")
					.withDividerColor("#11000000")
					.withMessage(Notifyinfo)
					.withMessageColor("#99000000")
					.withIcon(context.getResources().getDrawable(R.drawable.applog))
					.isCancelableOnTouchOutside(false)
					.isCancelable(false)
					.withDuration(200).withEffect(effect)
					.withButton3Text(bt_text)
					.setCustomView(R.layout.custom_view,context.getApplicationContext())
					.setButton3Click(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppManager.getAppManager().AppExit(context);
							dialogBuilder.dismiss();
							dialogBuilder = null;
						}
					}).show();
		}
	}
}
