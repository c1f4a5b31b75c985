/*
 * Tests the member tab of MainActivity after login: account texts, the coin, about and share
 * dialogs, the update check and logout. memberTab, tap and press are static so UpdateTest can
 * reuse them, and helpers such as login and dialog come from LuckyDrawTest's static imports. Each
 * tap runs the looper before and after the click, so dialogs and toasts are in place when
 * asserted.
 */
package com.renrinor.checkvoice.fragment;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.renrinor.checkvoice.AppTestBase;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.activity.loginandregister.LoginActivity;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.renrinor.checkvoice.activity.crydetect.LuckyDrawTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MemberFragmentTest extends AppTestBase {

    /** The home screen on the member tab; returns the tab's view. */
    public static View memberTab(MainActivity a) {
        a.findViewById(R.id.rb_main_member).performClick();
        // Runs the tab switch's pending work so the fragment exists before the lookup.
        shadowOf(a.getMainLooper()).idle();
        return a.getSupportFragmentManager().findFragmentByTag("MemberFragment").getView();
    }

    public static void tap(View v) {
        // Advancing the view's looper one second lets earlier delayed work run first; idling after
        // the click runs what it posted.
        shadowOf(v.getHandler().getLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(v.getHandler().getLooper()).idle();
    }

    /** Taps the dialog's button that reads label; false when it has none. */
    public static boolean press(Dialog d, String label) {
        return press(d.getWindow().getDecorView(), label);
    }

    private static boolean press(View v, String label) {
        // Depth-first search; the first shown Button whose text equals label exactly is clicked,
        // and its performClick result is returned.
        if (v instanceof Button && v.isShown() && label.equals(((Button) v).getText().toString())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (press(((ViewGroup) v).getChildAt(i), label)) return true;
        return false;
    }

    @Test
    public void memberPageShowsTheAccountAndOpensItsLinks() throws Exception {
        login("13900000001");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = memberTab(a);
        // Account name, 100 coins and 1 lead the page texts.
        assertTrue(texts(root).startsWith("13900000001|100|1|"));
        tap(root.findViewById(R.id.tv_babycoindetail));
        assertTrue(dialog().contains("Baby币是宝宝哭声翻译的积分"));
        tap(root.findViewById(R.id.text_aboutus));
        assertTrue(dialog().contains(a.getString(R.string.app_name) + "\n版本号：10"));
        tap(root.findViewById(R.id.text_share));
        assertTrue(dialog().contains("QQ|QQ空间|微信好友|微信朋友圈|"));
        // Sharing adds 30 coins, seen on the page, and lowers the share count from its default 3
        // to 2.
        assertTrue(share(1).contains("天哪，您获得了【30】Baby币"));
        assertTrue(texts(root).startsWith("13900000001|130|1|"));
        assertEquals(2, MySharedPreferences.getInstance().getInt(SPTools.KEY_SHARETIMES, 3));

        tap(root.findViewById(R.id.text_checkupdate));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(NotifyDialog.dialogBuilder_updater != null && NotifyDialog.dialogBuilder_updater.isShowing());

        tap(root.findViewById(R.id.text_logout));
        assertTrue(dialog().contains("确定退出当前账号吗？"));
        // Confirming logout opens LoginActivity and finishes the home screen.
        assertTrue(press(NotifyDialog.dialogBuilder, "确定"));
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
