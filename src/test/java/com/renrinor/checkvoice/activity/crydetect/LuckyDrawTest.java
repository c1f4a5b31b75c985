/*
 * Tests the lucky-draw screen and its wheel against the in-process server. Helpers post raw JSON
 * to the server's useradmin endpoint to create accounts and add score, and store the account in
 * shared preferences the way login does. Dialog text is read by joining every visible TextView
 * under NotifyDialog's shared builder with "|", so checks use contains. The tests spin the wheel,
 * call the draw listener directly and share through the dialog's grid, checking the score kept in
 * preferences after each payout.
 */
package com.renrinor.checkvoice.activity.crydetect;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrinor.checkvoice.AppTestBase;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.ui.luckdraw.BitWheelView;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LuckyDrawTest extends AppTestBase {

    public static JSONObject post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/v1/useradmin").openConnection();
        // setDoOutput(true) turns the request into a POST; the body is written before the answer
        // is read.
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(UTF_8));
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }

    /** A new account, saved as LoginActivity saves it. */
    public static String login(String phone) throws Exception {
        // A new account starts with the score and level the server returns; later totals assume
        // 100 coins at start.
        JSONObject r = post("{\"method\":\"mobileappuserregister\",\"params\":{\"loginid\":\"" + phone + "\",\"password\":\"pw\"}}").getJSONObject("result");
        MySharedPreferences p = MySharedPreferences.getInstance();
        p.putString(SPTools.KEY_OPENID, r.getString("openid"));
        p.putString(SPTools.KEY_USERNAME, phone);
        p.putInt(SPTools.KEY_SCORE, r.getIntValue("score"));
        p.putString(SPTools.KEY_LEVEL, r.getString("level"));
        return r.getString("openid");
    }

    public static String texts(View v) {
        // Example: a layout with visible TextViews "A" and "B" gives "A|B|"; hidden views add
        // nothing.
        StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "|" : "");
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    public static String dialog() {
        // Empty when no dialog is up, so contains checks keep failing until one shows.
        return NotifyDialog.dialogBuilder == null || !NotifyDialog.dialogBuilder.isShowing() ? "" : texts(NotifyDialog.dialogBuilder.getWindow().getDecorView());
    }

    /** Waits for the shared dialog to show a text and returns its texts. */
    public static String awaitDialog(String part) throws Exception {
        waitFor(() -> dialog().contains(part));
        return dialog();
    }

    public static String share(int item) throws Exception {
        GridView grid = (GridView) NotifyDialog.dialogBuilder.findViewById(R.id.model_gridview);
        // Clicking a grid item closes the share dialog at once; the payout comes later as a new
        // dialog.
        grid.performItemClick(null, item, item);
        assertFalse(NotifyDialog.dialogBuilder != null && NotifyDialog.dialogBuilder.isShowing());
        waitFor(() -> dialog().contains("】Baby币") || dialog().contains("分享抽奖"));
        return dialog();
    }

    private static int score() {
        return MySharedPreferences.getInstance().getInt(SPTools.KEY_SCORE, 0);
    }

    private LuckyDrawActivity open() throws Exception {
        // nanoTime modulo 10000 gives up to four digits, e.g. "13800001234"; canLuckyDraw is set
        // so the screen allows a spin.
        login("1380000" + System.nanoTime() % 10000);
        CryCollectTools.canLuckyDraw = true;
        return Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
    }

    private static int img(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wheelSpinsStopsOnTheDrawnPrizeAndPaysIt() throws Exception {
        LuckyDrawActivity a = open();
        View start = a.findViewById(R.id.id_start_btn);
        start.performClick();
        assertTrue(a.mWheelView.isStart());
        assertEquals(R.drawable.stop, img(start));
        // One second of spinning, then stop; up to 20 seconds of looper time lets the wheel slow
        // to rest and call the listener.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        start.performClick();
        assertEquals(R.drawable.start, img(start));
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(a.mWheelView.isStart());
        // goodid is the index the draw chose; Scores maps it to the coin amount, 0 meaning no
        // prize.
        int prize = a.mWheelView.Scores[a.goodid];
        if (prize == 0) {
            assertTrue(awaitDialog("如此低的概率").length() > 0);
        } else {
            awaitDialog("天哪，您摇到了【" + prize + "】Baby币");
            // 100 from registration plus the prize.
            assertEquals(100 + prize, score());
        }
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A second spin is refused with the 太贪心了 text and the wheel stays still.
        start.performClick();
        assertTrue(dialog().contains("太贪心了，下次再来点吧~"));
        assertFalse(a.mWheelView.isStart());

        a.findViewById(R.id.tv_scoreintroduce).performClick();
        assertTrue(dialog().contains("Baby币是宝宝哭声翻译的积分"));
        shadowOf(a.getMainLooper()).idle();
        a.findViewById(R.id.model_title_iv_menu).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void wheelComesToRestOnTheIndexItWasGiven() throws Exception {
        BitWheelView wheel = new BitWheelView(RuntimeEnvironment.getApplication(), null);
        Field angle = BitWheelView.class.getDeclaredField("angle");
        angle.setAccessible(true);
        String[] awards = {"10Baby币", "100Baby币", "5Baby币", "20Baby币", "谢谢参与", "50Baby币"};
        // Six sectors of 60°: index i must stop with its centre, i*60+30, at 270°; e.g. i=2 needs
        // an angle of 270−150 = 120 modulo 360.
        for (int i = 0; i < 6; i++) {
            String[] got = new String[1];
            wheel.luckyStart(i, award -> got[0] = award);
            // Stopping after a different delay per index (50, 150 … 550 ms) shows the rest
            // position depends only on the index, not on when luckyEnd is called.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100 * i + 50));
            wheel.luckyEnd();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
            assertEquals(awards[i], got[0]);
            assertEquals(270f, (angle.getFloat(wheel) + i * 60 + 30) % 360, 0.01f);
        }
    }

    @Test
    public void thanksSendsNothingAndTheServersDailyLimitIsShown() throws Exception {
        LuckyDrawActivity a = open();
        // Calling the listener skips the spin; 谢谢参与 shows the consolation text.
        a.listener.didFinishLuckyDraw("谢谢参与");
        assertTrue(dialog().contains("如此低的概率都被您碰到了"));
        // After a second of looper time plus real time for any network reply, the dialog text must
        // be unchanged.
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        shadowOf(a.getMainLooper()).idle();
        assertTrue(dialog().contains("如此低的概率都被您碰到了"));

        // 100 coins added straight on the server use up the daily limit, so the next win is
        // refused and the total is 100 + 100 = 200.
        post("{\"method\":\"submitScore\",\"openid\":\"" + MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "")
                + "\",\"score\":100,\"reason\":\"x\"}");
        a.goodid = 0;
        a.listener.didFinishLuckyDraw("10Baby币");
        awaitDialog("今天最多获得100个Baby币，已经领满了，当前共有200个Baby币");
        assertEquals(200, score());
    }

    @Test
    public void sharingPaysThirtyCoinsThreeTimesADay() throws Exception {
        LuckyDrawActivity a = open();
        View button = a.findViewById(R.id.bt_luckydraw_share);
        for (int i = 0; i < 4; i++) {
            shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(2));
            button.performClick();
            shadowOf(a.getMainLooper()).idle();
            // The first click shows the share targets in the dialog's grid.
            if (i == 0) assertTrue(dialog().contains("QQ|QQ空间|微信好友|微信朋友圈|"));
            assertTrue(share(i).contains(i < 3 ? "天哪，您获得了【30】Baby币，去说明里看看能干嘛吧！" : "您的摇奖机会已经用完了，每天享有3的分享抽奖的机会哦~"));
        }
        // Shares 0 to 2 pay 30 each and the fourth is refused: 100 + 3 × 30 = 190.
        assertEquals(190, score());
    }
}
