/*
 * Drives the main screen end to end against the in-process server from AppTestBase. Each test
 * registers a fresh account through the app's HTTP client and stores it in shared preferences as a
 * logged-in user, then builds activities with Robolectric and clicks through them. Server data is
 * seeded and read back over the same client, with answers caught in AtomicReference handlers and
 * awaited by waitFor. Robolectric does not launch started activities, so each step takes the next
 * started intent from the caller's shadow and builds the target from it. Dialogs are reached
 * through NotifyDialog's shared builder and driven by matching visible text.
 */
package com.renrinor.checkvoice;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.activity.SigUpActivity;
import com.renrinor.checkvoice.activity.crydetect.ActionDetectActivity;
import com.renrinor.checkvoice.activity.crydetect.CommitActivity;
import com.renrinor.checkvoice.activity.crydetect.DetectResultActivity;
import com.renrinor.checkvoice.activity.crydetect.LuckyDrawActivity;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.db.dao.WaveLogDao;
import com.renrinor.checkvoice.db.entity.WaveLog;
import com.renrinor.checkvoice.http.myhttp.MyHttpClient;
import com.renrinor.checkvoice.http.myhttp.MyHttpResponseHandler;
import com.renrinor.checkvoice.model.RegisterParam;
import com.renrinor.checkvoice.model.UploadWaveLog;
import com.renrinor.checkvoice.ui.cryadapter.WaveLogsAdapter;
import com.renrinor.checkvoice.ui.pulltorefresh.PullToRefreshListView;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.MyUtils;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.renrinor.checkvoice.utils.onlinePlayer.PlayerWithOutProgrssBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * Every seeded log points at this one URL, so the media info registered for it covers
     * whichever row is played.
     */
    private static final String URL = MyHttpClient.WAVEURL_HEAD + "a.wav";

    @Test
    public void mainScreenShowsTabsKeepsEventAndExits() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event notice arrives asynchronously after MainActivity starts; the flag turning true
        // means the server's answer has been applied.
        waitFor(() -> MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart());
        assertEquals("宝宝哭声收集活动", MyApplication.getInstance().queryActivityAlartinfo.getAlartTitle());
        assertEquals("1", MyApplication.getInstance().queryActivityAlartinfo.getActivityID());
        // Clicking tab i adds its fragment on first visit and keeps earlier ones, so after tab i
        // the content holds i+1 children and only fragment i is visible; after the third tab there
        // are three, with the first two hidden.
        int[] tabs = {R.id.rb_main_record, R.id.rb_main_wavlogs, R.id.rb_main_member};
        String[] frags = {"RecordFragment", "WavLogsFragment", "MemberFragment"};
        for (int i = 0; i < 3; i++) {
            main.findViewById(tabs[i]).performClick();
            idle();
            ViewGroup content = (ViewGroup) main.findViewById(R.id.fl_main_content);
            assertEquals(i + 1, content.getChildCount());
            for (int j = 0; j <= i; j++) {
                assertEquals(i == j, main.getSupportFragmentManager().findFragmentByTag(frags[j]).isVisible());
            }
        }
        // Back opens a confirmation dialog instead of finishing at once; only pressing 确定 finishes
        // the activity.
        main.onBackPressed();
        click(NotifyDialog.dialogBuilder, "确定");
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverLogsPageEndRefreshAndPlay() throws Exception {
        login();
        // 21 logs are one full page of 20 plus one more, so loading a second page can be
        // exercised.
        seed(21);
        ActivityController<MainActivity> mc = openLogs();
        mc.pause().resume().pause().resume(); // page 1 asked twice at once is shown once
        MainActivity main = mc.get();
        ListView lv = list(main);
        waitFor(() -> lv.getAdapter().getCount() == 21); // 20 rows + footer
        View row = lv.getChildAt(0);
        // The first row is the last seeded log, a20, whose record time 10:00:30 is the latest of
        // the seeded ones.
        assertEquals("a20录制", text(row, R.id.tv_crylist_filename));
        // The seeded value 5 is shown as 00:05.
        assertEquals("时长:00:05", text(row, R.id.tv_crylist_playTime));
        assertTrue(text(row, R.id.tv_crylist_submitTime).startsWith("提交时间:20"));
        // The mark button is still visible because nothing has been marked yet.
        assertEquals(View.VISIBLE, row.findViewById(R.id.bt_crylistmark).getVisibility());
        // Scrolling to the end loads page 2, which holds one row, so the count grows from 21 to 22
        // and the footer switches to the no-more-data text.
        scrollToEnd(main);
        waitFor(() -> lv.getAdapter().getCount() == 22);
        assertEquals("没有更多数据了", footer(lv));
        // A second scroll at the end must add nothing: the count stays 22.
        scrollToEnd(main);
        assertEquals(22, lv.getAdapter().getCount());
        assertEquals("没有更多数据了", footer(lv));
        lv.setSelection(0);
        idle();
        PullToRefreshListView ptr = main.findViewById(R.id.lv_wavlogs);
        // A drag down from the top, y going 10→200→400 at fixed x 50 and then released, triggers
        // pull-to-refresh, which reloads page 1 alone: 20 rows plus footer again.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        waitFor(() -> lv.getAdapter().getCount() == 21);

        // Robolectric's MediaPlayer needs media info for a data source before it can prepare it;
        // here 5000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 0));
        lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_play).performClick();
        idle();
        // The ListView wraps the app's adapter in a HeaderViewListAdapter to add the footer; the
        // player is read from the inner adapter.
        WaveLogsAdapter<?> adapter = (WaveLogsAdapter<?>) ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        // Playback may begin after the click returns, so it is awaited rather than asserted at
        // once.
        waitFor(() -> player(adapter).mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_stop).getVisibility());
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_play).getVisibility());
        // Stop halts the player and swaps the buttons back.
        lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_stop).performClick();
        idle();
        assertFalse(player(adapter).mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_play).getVisibility());
    }

    @Test
    public void markingServerLogUpdatesItsLabels() throws Exception {
        login();
        seed(1);
        // A local WaveLog named like the seeded a0.wav means this phone holds the row, unlike
        // relabelServerLogThatThisPhoneNeverHeld.
        WaveLog local = new WaveLog();
        local.setWavefilename("a0.wav");
        new WaveLogDao(MyApplication.getInstance()).createOrUpdate(local);
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        waitFor(() -> MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart());
        main.findViewById(R.id.rb_main_wavlogs).performClick();
        idle();
        ListView lv = list(main);
        // One seeded log plus the footer.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        DetectResultActivity result = mark(main, lv, R.id.cb_actiondetrect_suck);
        // The event still needs sign-up, so submitting shows its notice; declining it with 不感兴趣
        // still leads to the lucky draw.
        result.findViewById(R.id.bt_detect_luckydraw).performClick();
        waitFor(() -> NotifyDialog.dialogBuilder != null && NotifyDialog.dialogBuilder.isShowing());
        assertTrue(shows(NotifyDialog.dialogBuilder, "宝宝哭声收集活动"));
        assertTrue(shows(NotifyDialog.dialogBuilder, "上传并标注宝宝的哭声，报名即可参加抽奖赢取Baby币。"));
        click(NotifyDialog.dialogBuilder, "不感兴趣");
        assertEquals(LuckyDrawActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // Pause and resume reload the list, so the marked row shows its new state: mark button
        // INVISIBLE and submit time from the server's modify time.
        mc.pause().resume();
        waitFor(() -> lv.getChildAt(0).findViewById(R.id.bt_crylistmark).getVisibility() == View.INVISIBLE);
        assertEquals("提交时间:" + MyUtils.getDate(query().get(0).getMdfyTime()), text(lv.getChildAt(0), R.id.tv_crylist_submitTime));

        // After relabelling to rb_scare the server holds crytype "5"; the single 1 in the act type
        // comes from the one box ticked in mark(), since seeding used all zeros.
        relabel(result, R.id.rb_scare);
        assertEquals("5", query().get(0).getCrytype());
        assertEquals("01000000000", query().get(0).getCryacttype());
    }

    @Test
    public void relabelServerLogThatThisPhoneNeverHeld() throws Exception {
        login();
        seed(1);
        // The phone's database holds no a0.wav, so marking and relabelling must work from server
        // data alone.
        assertTrue(new WaveLogDao(MyApplication.getInstance()).get("a0.wav").isEmpty());
        MainActivity main = openLogs().get();
        waitFor(() -> MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart());
        ListView lv = list(main);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        DetectResultActivity result = mark(main, lv, R.id.cb_actiondetrect_scare);
        relabel(result, R.id.rb_lonely);
        // rb_lonely is stored as crytype "4".
        assertEquals("4", query().get(0).getCrytype());
    }

    @Test
    public void signUpFromEventNotice() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart());
        // Opens the event dialog on the main screen; 了解详情 starts the sign-up form.
        NotifyDialog.activityAlartDialog(main);
        click(NotifyDialog.dialogBuilder, "了解详情");
        SigUpActivity form = Robolectric.buildActivity(SigUpActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The form is prefilled from the birthday and relative that login() stored.
        assertEquals("2015-06-01", text(form.getWindow().getDecorView(), R.id.bt_register_birthday));
        assertEquals("父亲", text(form.getWindow().getDecorView(), R.id.bt_activity_babyinfo_relatives));
        // With the phone field empty, commit shows the validation message in the shared dialog.
        form.findViewById(R.id.bt_commit).performClick();
        assertTrue(shows(NotifyDialog.dialogBuilder, "联系方式不能为空"));
        ((EditText) form.findViewById(R.id.et_register_userphone)).setText("13900000000");
        idle();
        form.findViewById(R.id.bt_commit).setEnabled(true);
        form.findViewById(R.id.bt_commit).performClick();
        // A successful sign-up clears the notice flag and moves on to the lucky draw.
        waitFor(() -> "恭喜您，报名成功...".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart());
        assertEquals(LuckyDrawActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Once signed up, asking for the notice again starts the lucky draw directly.
        NotifyDialog.activityAlartDialog(form);
        assertEquals(LuckyDrawActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers an id of "139" plus the low digits of nanoTime modulo 100000000 (e.g.
     * 12345678901234 gives "13978901234"), so each test almost always gets its own account, then
     * writes the fields the app reads for a logged-in user, with the openid from the register
     * answer.
     */
    private void login() throws Exception {
        String id = "139" + (System.nanoTime() % 100000000);
        AtomicReference<String> answer = new AtomicReference<>();
        MyHttpClient.registerRequest(MyApplication.getInstance(), new RegisterParam(id, "123456", id, id, "父亲", "M",
                "2015-06-01", 2, "广东深圳"), handler(answer));
        waitFor(() -> answer.get() != null);
        MySharedPreferences sp = MySharedPreferences.getInstance();
        sp.putString(SPTools.KEY_USERNAME, id);
        sp.putString(SPTools.KEY_BIRTHDAY, "2015-06-01");
        sp.putString(SPTools.KEY_RELATIVE, "父亲");
        sp.putString(SPTools.KEY_OPENID, JSON.parseObject(answer.get()).getJSONObject("result").getString("openid"));
    }

    /**
     * Logs are named a0.wav to a(n-1).wav with record times from 10:00:10, one second apart; the
     * seconds stay valid only for n up to 50, since i=50 would give 10:00:60.
     */
    private void seed(int n) throws Exception {
        List<UploadWaveLog> logs = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            logs.add(new UploadWaveLog("mac", "android", "2024-01-01 10:00:" + (10 + i), "2024-01-01 10:01:00", 5,
                    "a" + i + ".wav", i, "1", "00000000000", URL));
        }
        AtomicReference<String> answer = new AtomicReference<>();
        MyHttpClient.uploadWaveLogs(logs, handler(answer));
        waitFor(() -> answer.get() != null);
    }

    /**
     * Reads page 1 of device "mac" over a wide time window and maps it with fastjson; callers read
     * index 0 because one log is seeded.
     */
    private List<com.renrinor.checkvoice.model.QueryWaveLog> query() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        MyHttpClient.queryWaveLog(1, "mac", "2016-06-23 10:10:10", "2030-01-01 00:00:00", handler(answer));
        waitFor(() -> answer.get() != null);
        return JSON.parseObject(answer.get()).getJSONObject("result").getJSONArray("wavelog")
                .toJavaList(com.renrinor.checkvoice.model.QueryWaveLog.class);
    }

    /**
     * Only onSuccess is overridden; a failure that never calls it leaves the reference null and
     * the caller's waitFor fails after 10 seconds.
     */
    private static MyHttpResponseHandler handler(AtomicReference<String> answer) {
        return new MyHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                answer.set(content);
            }
        };
    }

    private ActivityController<MainActivity> openLogs() throws Exception {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        mc.get().findViewById(R.id.rb_main_wavlogs).performClick();
        idle();
        return mc;
    }

    /** 标注 on the first row, ticks one behaviour, 下一步: the result screen. */
    private static DetectResultActivity mark(MainActivity main, ListView lv, int box) {
        // The click only records an intent; ActionDetectActivity is built from it so the row's
        // extras reach the screen.
        lv.getChildAt(0).findViewById(R.id.bt_crylistmark).performClick();
        idle();
        ActionDetectActivity act = Robolectric.buildActivity(ActionDetectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        act.findViewById(box).performClick();
        act.bt_next.performClick();
        return Robolectric.buildActivity(DetectResultActivity.class, shadowOf(act).getNextStartedActivity()).setup().get();
    }

    /** 结果不准确？点此纠正 on the result screen, picks another type, submits and waits for the answer. */
    private static void relabel(DetectResultActivity result, int type) throws InterruptedException {
        result.findViewById(R.id.tv_detectresult_result_doubt).performClick();
        CommitActivity relabel = Robolectric.buildActivity(CommitActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        relabel.findViewById(type).performClick();
        relabel.findViewById(R.id.bt_detect_luckydraw).performClick();
        waitFor(() -> NotifyDialog.dialogBuilder != null && NotifyDialog.dialogBuilder.isShowing());
    }

    private static ListView list(Activity main) {
        // Index 1 relies on the child order inside the PullToRefreshListView.
        return (ListView) ((ViewGroup) main.findViewById(R.id.lv_wavlogs)).getChildAt(1);
    }

    /**
     * Selects the last data row (count minus 2 skips the footer; with 21 entries that is position
     * 19), lets 100 ms of looper time pass, then reports an idle scroll state so the view's
     * load-more check runs.
     */
    private static void scrollToEnd(Activity main) {
        ListView lv = list(main);
        lv.setSelection(lv.getAdapter().getCount() - 2);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        ((PullToRefreshListView) main.findViewById(R.id.lv_wavlogs)).onScrollStateChanged(lv, 0);
        idle();
    }

    private static String footer(ListView lv) {
        // Builds a fresh view for the last position from the adapter instead of reading the child
        // on screen.
        return ((TextView) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getText().toString();
    }

    /**
     * The adapter's player is private; reflection errors are turned into assertion errors so
     * callers need no throws clause.
     */
    private static PlayerWithOutProgrssBar player(Object adapter) {
        try {
            Field f = WaveLogsAdapter.class.getDeclaredField("player");
            f.setAccessible(true);
            return (PlayerWithOutProgrssBar) f.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static boolean shows(Dialog d, String s) {
        return find(d.getWindow().getDecorView(), s) != null;
    }

    private static void click(Dialog d, String s) {
        // Throws NullPointerException when no visible view shows exactly that text.
        find(d.getWindow().getDecorView(), s).performClick();
        idle();
    }

    private static View find(View v, String s) {
        // Exact match on visible TextViews only; depth first, so the first hit in child order
        // wins.
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), s);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
