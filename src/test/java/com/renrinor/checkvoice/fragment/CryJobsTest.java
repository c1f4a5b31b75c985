/*
 * Drives the cry-collection screens end to end under Robolectric: recording on MainActivity's
 * record tab, listing and playing local recordings, ticking behaviours, showing a detection
 * result, relabelling, and uploading to the service that post talks to. setUp empties the commit
 * folder, registers a new user, stores its openid and name in shared preferences, then swaps audio
 * input for a source that plays the static level as a square wave. Each test therefore picks
 * silent or loud input by setting level before it records. localRecording builds a sized file and
 * its WaveLog row, so screens can start without a recording. texts, dialogText and alertOf flatten
 * views into "|"-joined strings that assertions match by prefix or substring, and tests that reach
 * the server check the local row and file as well as the uploaded copy and the server log.
 */
package com.renrinor.checkvoice.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renrinor.checkvoice.AppTestBase;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.activity.crydetect.ActionDetectActivity;
import com.renrinor.checkvoice.activity.crydetect.CommitActivity;
import com.renrinor.checkvoice.activity.crydetect.CryListActivity;
import com.renrinor.checkvoice.activity.crydetect.DetectResultActivity;
import com.renrinor.checkvoice.activity.crydetect.LuckyDrawActivity;
import com.renrinor.checkvoice.common.AppManager;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.db.dao.WaveLogDao;
import com.renrinor.checkvoice.db.entity.WaveLog;
import com.renrinor.checkvoice.model.cryInfo.CryInfoEntity;
import com.renrinor.checkvoice.utils.AudioRecordOptions;
import com.renrinor.checkvoice.utils.CryCollectTools;
import com.renrinor.checkvoice.utils.MySharedPreferences;
import com.renrinor.checkvoice.utils.MyUtils;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.U;
import com.renrinor.checkvoice.utils.cryDetect.CryDetect;
import com.renrinor.checkvoice.utils.cryDetect.CryDetectTools;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CryJobsTest extends AppTestBase {

    /**
     * Written by the test and read by the fake audio source while a recording runs; volatile makes
     * each new value visible to the thread that reads the recorder.
     */
    static volatile short level;
    /**
     * Login id made unique in setUp; uploaded looks for files under this name, and the expected
     * wave URL contains it.
     */
    String user;

    @Before
    public void setUp() throws Exception {
        AppManager.getAppManager().finishAllActivity();
        // mkdirs comes first because listFiles returns null for a missing folder, and the loop
        // would then throw; after the loop each test starts with no local recordings.
        new File(U.COMMITFILEPATH).mkdirs();
        for (File f : new File(U.COMMITFILEPATH).listFiles()) {
            f.delete();
        }
        // nanoTime gives a login id no earlier test used, so registration makes a fresh account
        // each time.
        user = "u" + System.nanoTime();
        // The reply's result.openid identifies this user to serverLog and the screens; a reply
        // without result makes setUp fail with a NullPointerException.
        JSONObject r = post("{\"method\":\"mobileappuserregister\",\"params\":{\"loginid\":\"" + user + "\",\"password\":\"p\"}}");
        MySharedPreferences.getInstance().putString(SPTools.KEY_OPENID, r.getJSONObject("result").getString("openid"));
        MySharedPreferences.getInstance().putString(SPTools.KEY_USERNAME, user);
        // Every read sleeps n/16 ms, which paces input at 16 samples per millisecond; for example
        // 320 samples take 20 ms, as at 16000 samples per second. Samples alternate +level and
        // -level, so level 0 is silence and 8000 a loud square wave whose first two samples are
        // 8000 and -8000. An interrupt during the sleep returns 0 samples.
        ShadowAudioRecord.setSourceProvider(rec -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] a, int off, int n, boolean blocking) {
                try {
                    Thread.sleep(n / 16);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < n; i++) {
                    a[off + i] = (short) (i % 2 == 0 ? level : -level);
                }
                return n;
            }
        });
    }

    /**
     * setDoOutput makes HttpURLConnection send a POST, and the body goes out as UTF-8. The whole
     * reply is parsed as one JSON object with no status check: getInputStream throws an
     * IOException on an HTTP error status, which fails the calling test.
     */
    JSONObject post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8080/v1/crycheck").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Asks for the first page of at most 20 logs of the current openid and returns the one whose
     * waveFileName equals name, or null when none on that page matches.
     */
    JSONObject serverLog(String name) throws Exception {
        String openid = MySharedPreferences.getInstance().getString(SPTools.KEY_OPENID, "");
        JSONObject r = post("{\"method\":\"queryWaveLog\",\"openid\":\"" + openid + "\",\"page\":1,\"perpage\":20}");
        for (Object o : r.getJSONObject("result").getJSONArray("wavelog")) {
            if (name.equals(((JSONObject) o).getString("waveFileName"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Pre-order walk: a TextView, Buttons included, adds its text and a "|" before its children
     * are visited in index order. A layout holding TextViews "A" and "B" yields "A|B|".
     */
    static String texts(View v) {
        String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Returns "" when no dialog was shown or the latest one is closed, so a contains check fails
     * as an assertion instead of a NullPointerException.
     */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
    }

    /**
     * With no active network info, code that asks ConnectivityManager for the active network sees
     * none.
     */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /**
     * Returns null if MainActivity holds no fragment under this tag; the cast lets a null through.
     */
    RecordFragment recordTab(MainActivity main) {
        return (RecordFragment) main.getSupportFragmentManager().findFragmentByTag("RecordFragment");
    }

    /** Records on the record tab of a started MainActivity until stopped; returns the intent it starts. */
    Intent record(MainActivity main, short input) throws Exception {
        // Granting up front makes the start click record at once instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordFragment f = recordTab(main);
        level = input;
        f.ivFragmentRecordStart.performClick();
        // Waiting for the timer to read one second makes sure the recording has run at least one
        // tick before stop.
        waitFor(() -> f.tvRecordTimer.getText().toString().equals("00:00:01"));
        // Clearing earlier starts leaves only what the stop click launches; the result is null
        // when stop starts nothing, as for silent input.
        shadowOf(main).clearNextStartedActivities();
        f.ivFragmentRecordStop.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible, so its views can
        // be clicked at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A local recording of the given seconds with its row, as the record tab leaves it. */
    CryInfoEntity localRecording(String name, int seconds) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(U.COMMITFILEPATH + name, "rw")) {
            // 44 header bytes plus 32000 bytes per second of 16000 two-byte mono samples: 1 second
            // gives 32044 bytes and 65 seconds gives 2080044. Every byte is zero.
            f.setLength(44 + 32000L * seconds);
        }
        WaveLog log = new WaveLog();
        log.setWavefilename(name);
        // Eleven zeros: no behaviour ticked.
        log.setCryacttype("00000000000");
        log.setBegintime("2024-01-01 10:00:00");
        log.setEndtime("2024-01-01 10:00:03");
        log.setWaveurl("http://files.example/" + name);
        WaveLogDao dao = new WaveLogDao(RuntimeEnvironment.getApplication());
        dao.createOrUpdate(log);
        // false makes the screens take the entity as a local recording; a test sets it to true to
        // work on a server log id instead.
        CryCollectTools.isFromServer = false;
        // The entity's wave id is the new row's id as a string.
        return new CryInfoEntity(name, dao.get(name).get(0).getId() + "");
    }

    static Intent with(Class<?> cls, CryInfoEntity e) {
        // The screens read their recording from the "entity" extra.
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("entity", e);
    }

    @Test
    public void recordTabRecordsACryAndOpensTheBehaviourScreen() throws Exception {
        // The controller is kept so the activity can later be paused, resumed and destroyed.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        RecordFragment f = recordTab(main);
        // The banner for unmarked recordings stays hidden while there are none.
        assertEquals(View.INVISIBLE, f.rlFragmentRecordNotmark.getVisibility());
        f.ivFragmentRecordStart.performClick();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Robolectric records a permission request without answering it, so the result is fed back
        // by hand; a denial must show a dialog containing the record string.
        main.onRequestPermissionsResult(123, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(dialogText().contains(main.getString(R.string.record)));
        // With storage removed, even a granted permission ends in a toast and leaves start shown
        // and stop hidden.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        main.onRequestPermissionsResult(123, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("没有可用的SD卡", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, f.ivFragmentRecordStart.getVisibility());
        assertEquals(View.INVISIBLE, f.ivFragmentRecordStop.getVisibility());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        // Silent input: stop starts no activity, a dialog carries the text checked below, and
        // neither a row nor a file is kept.
        assertNull(record(main, (short) 0));
        assertTrue(dialogText().contains("没有检测到哭声"));
        assertTrue(new WaveLogDao(main).getAllLogs().isEmpty());
        assertTrue(MyUtils.getLocalFiles(main, true).isEmpty());

        level = 8000;
        f.ivFragmentRecordStart.performClick();
        assertEquals(View.VISIBLE, f.ivFragmentRecordStop.getVisibility());
        assertEquals(View.INVISIBLE, f.ivFragmentRecordStart.getVisibility());
        waitFor(() -> f.tvRecordTimer.getText().toString().equals("00:00:01"));
        // Forcing recordTime to 300 makes the fragment stop without stop being clicked; the row
        // then holds 301 seconds, one tick past the forced value.
        f.recordTime = 300;
        waitFor(() -> f.ivFragmentRecordStart.getVisibility() == View.VISIBLE);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionDetectActivity.class.getName(), next.getComponent().getClassName());
        CryInfoEntity e = (CryInfoEntity) next.getSerializableExtra("entity");
        // Names are date_time.wav, with colons inside the time part.
        assertTrue(e.getFilename().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d:\\d\\d:\\d\\d\\.wav"));
        WaveLog log = new WaveLogDao(main).get(e.getFilename()).get(0);
        assertEquals(log.getId() + "", e.getWaveid());
        assertEquals(0, log.getCrytype());
        assertEquals("00000000000", log.getCryacttype());
        assertEquals(0, log.getHasmark());
        assertEquals(301, log.getCryseconds());
        assertNotNull(log.getBegintime());
        assertNotNull(log.getEndtime());
        assertNotNull(log.getMacaddr());
        assertNotNull(log.getClient());
        // The wave URL ends with the user's upload folder and the file name.
        assertEquals("http://files.example/upload/crycollect/client/" + user + "/" + e.getFilename(), log.getWaveurl());
        assertTrue(new File(U.COMMITFILEPATH + e.getFilename()).length() > 44);

        assertEquals(ActionDetectActivity.class.getName(), record(main, (short) 8000).getComponent().getClassName());
        assertEquals(2, new WaveLogDao(main).getAllLogs().size()); // each recording its own row
        // Pausing and resuming refreshes the tab, which now shows the banner because unmarked
        // recordings exist.
        c.pause().resume();
        assertEquals(View.VISIBLE, f.rlFragmentRecordNotmark.getVisibility());
        f.rlFragmentRecordNotmark.performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(CryListActivity.class.getName(), next.getComponent().getClassName());
        // The banner opens the list with the all-records flag false, which lists only unmarked
        // recordings.
        assertFalse(next.getBooleanExtra(CryCollectTools.KEY_ISALLRECORD, true));

        f.ivFragmentRecordStart.performClick();
        c.pause().stop().destroy(); // leaving while recording: no tick after the view, no file left
        // Sleeping past a one-second tick and then running the main looper lets any late tick or
        // file write land before counting; only the two earlier recordings may remain.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals(2, MyUtils.getLocalFiles(main, true).size());
    }

    File uploaded(String name) {
        // Each started stub server has its own server-data folder, so all are searched for this
        // user's copy; null when none holds it. listFiles returns null if target is missing, and
        // the loop then throws.
        for (File d : new File("target").listFiles((x, n) -> n.startsWith("server-data-"))) {
            File f = new File(d, "upload/crycollect/client/" + user + "/" + name);
            if (f.exists()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void cryListPlaysStopsAndMarks() throws Exception {
        // 65 seconds, so the row shows a length of one minute and five seconds.
        CryInfoEntity e = localRecording("2024-01-01_10:00.wav", 65);
        String path = U.COMMITFILEPATH + e.getFilename();
        // MediaInfo gives the player a 65000 ms duration for this path, which the row shows as
        // 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player's shadow is kept; the last one is the player made by the play
        // click.
        ShadowMediaPlayer.setCreateListener((p, sp) -> players.add(sp));
        CryListActivity list = open(CryListActivity.class, new Intent().putExtra(CryCollectTools.KEY_ISALLRECORD, false));
        ListView lv = list.findViewById(R.id.lv_crylist);
        assertTrue(texts(lv.getChildAt(0)).startsWith("2024-01-01 10:00录制|时长:01:05|"));
        lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_play).performClick();
        ShadowLooper.idleMainLooper();
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(path), player.getDataSource());
        View stop = lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_stop);
        assertEquals(View.VISIBLE, stop.getVisibility());
        stop.performClick();
        ShadowLooper.idleMainLooper();
        // Stop pauses rather than stops the player and shows the play button again.
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(View.VISIBLE, lv.getChildAt(0).findViewById(R.id.bt_crylistlisten_play).getVisibility());
        lv.getChildAt(0).findViewById(R.id.bt_crylistmark).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ActionDetectActivity.class.getName(), next.getComponent().getClassName());
        CryInfoEntity m = (CryInfoEntity) next.getSerializableExtra("entity");
        // Comparing name and id together checks that mark hands on the same recording.
        assertEquals(e.getFilename() + e.getWaveid(), m.getFilename() + m.getWaveid());

        WaveLogDao dao = new WaveLogDao(list);
        // A second recording, marked, comes first in the all-records list.
        WaveLog marked = dao.get(localRecording("2024-01-01_09:00.wav", 1).getFilename()).get(0);
        marked.setHasmark(1);
        dao.createOrUpdate(marked);
        ListView all = open(CryListActivity.class, new Intent().putExtra(CryCollectTools.KEY_ISALLRECORD, true)).findViewById(R.id.lv_crylist);
        assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.bt_crylistmark).getVisibility());
        // Asking the adapter for position 1 with the marked row's view as convertView checks that
        // a reused row shows the mark button again.
        View reused = all.getAdapter().getView(1, all.getChildAt(0), all);
        assertEquals(View.VISIBLE, reused.findViewById(R.id.bt_crylistmark).getVisibility());
    }

    @Test
    public void behaviourScreenLeadsToTheResult() throws Exception {
        CryInfoEntity e = localRecording("a.wav", 1);
        ActionDetectActivity act = open(ActionDetectActivity.class, with(ActionDetectActivity.class, e));
        // With nothing ticked, next only shows a dialog and starts nothing.
        act.bt_next.performClick();
        assertTrue(dialogText().contains("请勾选一项或多项宝宝的行为"));
        assertNull(shadowOf(act).getNextStartedActivity());
        act.cb1.performClick();
        act.bt_next.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        // cb1 sets the sixth of the eleven digits.
        assertEquals("00000100000", ((CryInfoEntity) next.getSerializableExtra("entity")).getActType());
        DetectResultActivity r = open(DetectResultActivity.class, next);
        View reason = r.findViewById(R.id.rl_detectresult_cryreason);
        assertEquals(View.GONE, reason.getVisibility());
        // The reason panel starts hidden and appears only after a delay, so the test waits for it.
        waitFor(() -> reason.getVisibility() == View.VISIBLE);
        assertTrue(texts(reason).startsWith(CryDetect.ACTIONRESULT_HUNGRY_DES + "|" + CryDetect.ACTIONRESULT_HUNGRY_SUGGEST + "|"));
        assertEquals(R.drawable.hungry, shadowOf(r.findViewById(R.id.iv_detectresult_pic).getBackground()).getCreatedFromResId());
    }

    @Test
    public void newUserSubmitsARecordingAndSeesTheEventNotice() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the app knows an alert is due, so a successful submit can show the event
        // notice.
        waitFor(() -> MyApplication.getInstance().queryActivityAlartinfo.isNeedAlart());
        ActionDetectActivity act = open(ActionDetectActivity.class, record(main, (short) 8000));
        act.cb0.performClick();
        act.bt_next.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        String name = ((CryInfoEntity) next.getSerializableExtra("entity")).getFilename();
        long size = new File(U.COMMITFILEPATH + name).length();
        DetectResultActivity r = open(DetectResultActivity.class, next);
        View submit = r.findViewById(R.id.bt_detect_luckydraw);
        submit.performClick();
        ShadowLooper.idleMainLooper();
        // The doubt link still opens CommitActivity while the upload is running.
        r.findViewById(R.id.tv_detectresult_result_doubt).performClick();
        assertEquals(CommitActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After a successful upload the submit button stays disabled.
        assertFalse(submit.isEnabled());
        waitFor(() -> dialogText().contains("宝宝哭声收集活动"));
        // The uploaded copy has the local file's size, and the local file is gone afterwards.
        assertEquals(size, uploaded(name).length());
        assertFalse(new File(U.COMMITFILEPATH + name).exists());
        JSONObject log = serverLog(name);
        // Server and local row both get cry type 1 from the ticked behaviour.
        assertEquals("1|01000000000", log.getString("crytype") + "|" + log.getString("cryacttype"));
        assertEquals(1, new WaveLogDao(r).get(name).get(0).getCrytype());
    }

    @Test
    public void doubtLinkRelabelsLocalAndServerRecordings() throws Exception {
        CryInfoEntity e = localRecording("b.wav", 1);
        // setScare(1) makes the commit screen preselect the scare button.
        e.setScare(1);
        DetectResultActivity r = open(DetectResultActivity.class, with(DetectResultActivity.class, e));
        r.findViewById(R.id.tv_detectresult_result_doubt).performClick();
        CommitActivity c = open(CommitActivity.class, shadowOf(r).getNextStartedActivity());
        assertTrue(((RadioButton) c.findViewById(R.id.rb_scare)).isChecked());
        c.findViewById(R.id.rb_lonely).performClick();
        c.findViewById(R.id.bt_detect_luckydraw).performClick();
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        assertEquals(LuckyDrawActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
        JSONObject log = serverLog("b.wav");
        // Lonely is saved as type 4; 32044 is the 44-byte header plus one second of 32000 bytes.
        assertEquals("4|00000001000", log.getString("crytype") + "|" + log.getString("cryacttype"));
        assertEquals(32044, uploaded("b.wav").length());
        assertFalse(new File(U.COMMITFILEPATH + "b.wav").exists());
        assertEquals(4, new WaveLogDao(c).get("b.wav").get(0).getCrytype());

        // With isFromServer true, CommitActivity works on the server log by its id; type 2
        // preselects tied, and choosing uncomfortable saves 3.
        CryCollectTools.isFromServer = true;
        CryInfoEntity s = new CryInfoEntity("b.wav", log.getString("id"));
        s.setCryType(2);
        CommitActivity c2 = open(CommitActivity.class, with(CommitActivity.class, s));
        assertTrue(((RadioButton) c2.findViewById(R.id.rb_tied)).isChecked());
        c2.findViewById(R.id.rb_uncomfortable).performClick();
        c2.findViewById(R.id.bt_detect_luckydraw).performClick();
        waitFor(() -> shadowOf(c2).peekNextStartedActivity() != null);
        assertEquals("3", serverLog("b.wav").getString("crytype"));
    }

    @Test
    public void submitGivesTheScreenBackWhenTheUploadFailsOrTheFileIsGone() throws Exception {
        CryInfoEntity e = localRecording("d.wav", 1);
        DetectResultActivity r = open(DetectResultActivity.class, with(DetectResultActivity.class, e));
        // The result screen finishes its delayed reason work before the server goes down.
        waitFor(() -> r.findViewById(R.id.rl_detectresult_cryreason).getVisibility() == View.VISIBLE);
        CommitActivity c = open(CommitActivity.class, with(CommitActivity.class, e));
        // The finally block restarts the server, so later tests have it even when an assertion
        // here fails.
        server.stop();
        try {
            for (Activity a : new Activity[]{r, c}) {
                // Each screen must give the button back, show the upload-failure toast and hide
                // the progress bar.
                View submit = a.findViewById(R.id.bt_detect_luckydraw);
                submit.performClick();
                waitFor(() -> submit.isEnabled());
                assertEquals("ftp文件上传失败", ShadowToast.getTextOfLatestToast());
                assertEquals(View.GONE, a.findViewById(R.id.pg_waite).getVisibility());
            }
        } finally {
            startServer();
        }
        // With the file deleted, submit ends at once: the button stays enabled and no progress
        // shows.
        new File(U.COMMITFILEPATH + "d.wav").delete();
        for (Activity a : new Activity[]{r, c}) {
            // Runs main-looper work still pending from the failed attempts before clicking again.
            ShadowLooper.idleMainLooper();
            a.findViewById(R.id.bt_detect_luckydraw).performClick();
            assertTrue(a.findViewById(R.id.bt_detect_luckydraw).isEnabled());
            assertEquals(View.GONE, a.findViewById(R.id.pg_waite).getVisibility());
        }
    }

    static String alertOf(View v) {
        // The previous dialog is dismissed first, so the result holds only what this click opened,
        // or "" when it opens none.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        v.performClick();
        return dialogText();
    }

    @Test
    public void withoutNetworkEachStepOnlyAlerts() throws Exception {
        CryInfoEntity e = localRecording("c.wav", 1);
        // A ticked behaviour, so next would go on if the network were up.
        e.setSuck(1);
        // Offline before MainActivity starts, so every screen sees no network.
        offline();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordFragment f = recordTab(main);
        assertTrue(alertOf(f.ivFragmentRecordStart).contains("当前网络不可用"));
        assertEquals(View.VISIBLE, f.ivFragmentRecordStart.getVisibility());
        CryListActivity list = open(CryListActivity.class, new Intent().putExtra(CryCollectTools.KEY_ISALLRECORD, false));
        View row = ((ListView) list.findViewById(R.id.lv_crylist)).getChildAt(0);
        // Play, stop and mark each only alert, and stop stays hidden because nothing plays.
        for (int id : new int[]{R.id.bt_crylistlisten_play, R.id.bt_crylistlisten_stop, R.id.bt_crylistmark}) {
            assertTrue(alertOf(row.findViewById(id)).contains("当前网络不可用"));
        }
        assertEquals(View.GONE, row.findViewById(R.id.bt_crylistlisten_stop).getVisibility());
        ActionDetectActivity act = open(ActionDetectActivity.class, with(ActionDetectActivity.class, e));
        assertTrue(alertOf(act.bt_next).contains("当前网络不可用"));
        DetectResultActivity r = open(DetectResultActivity.class, with(DetectResultActivity.class, e));
        // Both submit screens alert with a different no-network text than the earlier steps.
        assertTrue(alertOf(r.findViewById(R.id.bt_detect_luckydraw)).contains("网络连接不可用"));
        CommitActivity c = open(CommitActivity.class, with(CommitActivity.class, e));
        assertTrue(alertOf(c.findViewById(R.id.bt_detect_luckydraw)).contains("网络连接不可用"));
        // Two seconds of looper time would let any delayed start happen; none may.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (Activity a : new Activity[]{main, list, act, r, c}) {
            assertNull(shadowOf(a).getNextStartedActivity());
        }
        WaveLog log = new WaveLogDao(c).get("c.wav").get(0);
        // The row keeps its untouched labels, the file stays, and nothing is uploaded.
        assertEquals("0|00000000000", log.getCrytype() + "|" + log.getCryacttype());
        assertTrue(new File(U.COMMITFILEPATH + "c.wav").exists());
        assertNull(uploaded("c.wav"));
    }

    @Test
    public void recordingIsA16kMonoWavKeptOnlyWhenLoud() throws Exception {
        File f = new File(U.COMMITFILEPATH + "r.wav");
        // The same file name each round: levels 1000 and 0 count as no cry and leave no file, and
        // only 8000 keeps one, which is read below.
        for (short input : new short[]{1000, 0, 8000}) {
            level = input;
            AudioRecordOptions rec = new AudioRecordOptions();
            rec.startRecord("r.wav");
            // At the paced source, 300 ms yields more than five 640-byte chunks.
            Thread.sleep(300);
            rec.stopRecord();
            assertEquals(input == 8000, rec.getHasCry());
            assertEquals(input == 8000, f.exists());
        }
        byte[] wav = java.nio.file.Files.readAllBytes(f.toPath());
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int len = wav.length;
        // Data grows in whole 640-byte chunks, 320 samples or 20 ms at 16000 Hz.
        assertTrue(len > 44 + 640 * 5 && (len - 44) % 640 == 0);
        // The RIFF, WAVE, "fmt " and data tags sit at offsets 0, 8, 12 and 36.
        assertEquals("RIFFWAVEfmt data", new String(wav, 0, 4) + new String(wav, 8, 8) + new String(wav, 36, 4));
        // The RIFF size leaves out its first 8 bytes; the data size leaves out the 44-byte header.
        assertEquals(len - 8, b.getInt(4));
        assertEquals(len - 44, b.getInt(40));
        // fmt chunk size 16, PCM format 1, one channel, 16000 Hz, 32000 bytes per second, 2-byte
        // frames and 16 bits, then the first two source samples.
        assertEquals("16 1 1 16000 32000 2 16 8000 -8000", b.getInt(16) + " " + b.getShort(20) + " " + b.getShort(22) + " " + b.getInt(24)
                + " " + b.getInt(28) + " " + b.getShort(32) + " " + b.getShort(34) + " " + b.getShort(44) + " " + b.getShort(46));
    }

    @Test
    public void waveLogRowsAndLocalFilesGoByName() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The folder is empty after setUp, so delete works and a missing folder must give an empty
        // list.
        new File(U.COMMITFILEPATH).delete();
        assertTrue(MyUtils.getLocalFiles(app, true).isEmpty());
        new File(U.COMMITFILEPATH).mkdirs();
        // The quote in the name checks that DAO lookups take it as plain text.
        localRecording("b'1.wav", 1);
        localRecording("a.wav", 1);
        WaveLogDao dao = new WaveLogDao(app);
        WaveLog marked = dao.get("a.wav").get(0);
        marked.setHasmark(1);
        dao.createOrUpdate(marked);
        // A non-wav file and a folder named like a wav must not be listed.
        new File(U.COMMITFILEPATH + "c.txt").createNewFile();
        new File(U.COMMITFILEPATH + "d.wav").mkdir();
        assertEquals(2, dao.getAllLogs().size());
        assertEquals("b'1.wav", dao.get("b'1.wav").get(0).getWavefilename());
        assertTrue(dao.get("c.txt").isEmpty());
        String s = "";
        for (boolean all : new boolean[]{true, false}) {
            for (HashMap<String, Object> m : MyUtils.getLocalFiles(app, all)) {
                s += ((File) m.get("file")).getName() + m.get("isMarked") + ",";
            }
        }
        // With all true both files are listed, the marked a.wav first; with all false the marked
        // one is left out.
        assertEquals("a.wavtrue,b'1.wavfalse,b'1.wavfalse,", s);
    }

    static Object type(Consumer<CryInfoEntity> ticks) {
        // A fresh entity per call, so ticks from one case never carry into the next.
        CryInfoEntity e = new CryInfoEntity("x.wav", "1");
        ticks.accept(e);
        return CryDetectTools.getDetectresult(e).get(CryDetect.KEY_CRYTYPE_TYPE);
    }

    @Test
    public void cryDetectReasonFollowsTheBehaviours() {
        // No ticks give type 0; below, hungry behaviours give 1, tired ones 2 and scare 5.
        assertEquals(0, type(e -> { }));
        assertEquals(2, type(e -> { e.setYawn(1); e.setRubbingeyes(1); }));
        assertEquals(2, type(e -> e.setListless(1)));
        assertEquals(1, type(e -> { e.setSuck(1); e.setLicklips(1); }));
        assertEquals(5, type(e -> e.setScare(1)));
        Set<Object> seen = new HashSet<>();
        // removebody picks 3 or 4 by chance, so 60 draws must see both and nothing else.
        for (int i = 0; i < 60; i++) {
            seen.add(type(e -> e.setRemovebody(1)));
        }
        assertEquals(new HashSet<Object>(Arrays.asList(3, 4)), seen);
        // Behaviour names as strings give the tired result, type 2, with its picture, description
        // and suggestion; the first name alone gives the default description.
        HashMap<String, Object> r = new CryDetect().getActionsDetectResult(new String[]{"哭", "打哈欠"});
        assertEquals(Arrays.asList(2, R.drawable.tired, CryDetect.ACTIONRESULT_TIRED_DES, CryDetect.ACTIONRESULT_TIRED_SUGGEST),
                Arrays.asList(r.get("type"), r.get("pic"), r.get("des"), r.get("suggest")));
        assertEquals(CryDetect.ACTIONRESULT_DEFAULT_DES, new CryDetect().getActionsDetectResult(new String[]{"哭"}).get("des"));
    }

    @Test
    public void relabelScreenPresetsTheTypeAndCodesTheChoice() throws Exception {
        localRecording("a.wav", 1);
        // Index is cry type: 1 hungry, 2 tied, 3 uncomfortable, 4 lonely, 5 scare; type 0 has no
        // button of its own and also shows hungry.
        int[] ids = {R.id.rb_huangry, R.id.rb_huangry, R.id.rb_tied, R.id.rb_uncomfortable, R.id.rb_lonely, R.id.rb_scare};
        CryInfoEntity e = null;
        CommitActivity c = null;
        for (int t = 0; t < 6; t++) {
            e = new CryInfoEntity("a.wav", "1");
            e.setCryType(t);
            c = open(CommitActivity.class, with(CommitActivity.class, e));
            assertTrue(((RadioButton) c.findViewById(ids[t])).isChecked());
            assertEquals(Math.max(t, 1), e.getCryType()); // hungry is 1, as its button gives
        }
        // The clicks go to the last screen, whose entity e takes each chosen type.
        for (int t = 1; t < 6; t++) {
            c.findViewById(ids[t]).performClick();
            assertEquals(t, e.getCryType());
        }
    }
}
