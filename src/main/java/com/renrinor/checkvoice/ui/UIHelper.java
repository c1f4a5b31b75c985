/*
 * Static navigation helpers: each starts one screen from the given activity, optionally finishing
 * the caller, or shows an information dialog. showHome finishes every registered activity after
 * starting the main screen.
 */
package com.renrinor.checkvoice.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.crycheck.tools.VersionTools;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.activity.SigUpActivity;
import com.renrinor.checkvoice.activity.crydetect.LuckyDrawActivity;
import com.renrinor.checkvoice.activity.loginandregister.LoginActivity;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

/**
 * 界面跳转
 */
public class UIHelper {

    /**
     * Text shown by showBabyCoinIntroduce; the rules it states are display text only and are not
     * enforced here.
     */
    private static final String BABYCOIN_INTRODUCE = "Baby币是宝宝哭声翻译的积分：\n"
            + "1. 标记哭声后可以参加幸运大转盘，每天3次摇奖机会；\n"
            + "2. 分享给好友每次可得30Baby币，每天3次；\n"
            + "3. Baby币越多，会员等级越高。";

    /**
     * 登录界面，调用者自己决定是否关闭其他界面
     */
    public static void showLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * 主界面，之前打开的界面全部关闭
     */
    public static void showHome(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // startActivity does not create MainActivity at once, so the new screen is not yet
        // registered here and is not finished along with the old ones.
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * 幸运大转盘
     * @param finishCurrent 是否关闭当前界面
     */
    public static void showLuckDrawActivity(Activity activity, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, LuckyDrawActivity.class));
        // Finishing after the start means going back from the new screen does not return to this
        // one.
        if (finishCurrent) {
            activity.finish();
        }
    }

    /**
     * 活动报名
     * @param finishCurrent 是否关闭当前界面
     */
    public static void showActivityOfActivity(Activity activity, boolean finishCurrent) {
        activity.startActivity(new Intent(activity, SigUpActivity.class));
        if (finishCurrent) {
            activity.finish();
        }
    }

    public static void showBabyCoinIntroduce(Context context) {
        NotifyDialog.SimpleAlertDialog(context, BABYCOIN_INTRODUCE);
    }

    public static void showAboutUs(Context context) {
        // Two lines: the name from VersionTools, then a version label with the value VersionTools
        // returns.
        NotifyDialog.SimpleAlertDialog(context, VersionTools.getAPPName(context) + "\n版本号："
                + VersionTools.getStrVersionCodeByVersionName(context));
    }
}
