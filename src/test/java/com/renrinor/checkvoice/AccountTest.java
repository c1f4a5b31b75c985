/*
 * Robolectric tests that drive the login, register and city chooser screens against a StubServer.
 * They check what the screens save in the "checkvoice" preferences, which alert dialogs and toasts
 * appear, and which activity each screen starts. The helpers click and then idle the main looper
 * so posted work runs before asserting, and they find dialog text by walking the view tree. Tests
 * that stop the server or change its upgrade version restart it with version "2" in a finally
 * block, so later tests meet the usual server.
 */
package com.renrinor.checkvoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.activity.cityset.CityChooseActivity;
import com.renrinor.checkvoice.activity.loginandregister.LoginActivity;
import com.renrinor.checkvoice.activity.loginandregister.RegisterActivity;
import com.renrinor.checkvoice.utils.SPTools;
import com.renrinor.checkvoice.utils.cityset.CitySetTools;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.renrinor.checkvoice.utils.update.UpdateTools;

import com.sortlist.SideBar;
import com.sortlist.SortModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Properties;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /**
     * Uses the same file and private mode (0) as MySharedPreferences, so tests can seed and read
     * the app's saved values.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("checkvoice", 0);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs anything the click posted to the main thread, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Also returns null for a dismissed dialog, so assertNull(dialog()) proves a dialog closed.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static boolean alert(String text) {
        // Idles first so a dialog posted by the last action is showing; the text must match a
        // TextView exactly.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog() != null && find(dialog().getWindow().getDecorView(), TextView.class, text) != null;
    }

    private static boolean opened(Activity a, Class<?> c) {
        // getNextStartedActivity removes the intent it returns, so a second check for the same
        // start is false.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(c.getName());
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String saved(String... keys) {
        StringBuilder sb = new StringBuilder();
        for (String k : keys) {
            // Missing keys read as empty strings, and values are joined with "|", e.g. sex F and
            // birthday 2016-01-01 give "F|2016-01-01".
            sb.append(sb.length() > 0 ? "|" : "").append(prefs().getString(k, ""));
        }
        return sb.toString();
    }

    private static String names(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            // Each name is followed by a space, so the expected strings end with one.
            sb.append(((SortModel) lv.getItemAtPosition(i)).getName()).append(' ');
        }
        return sb.toString();
    }

    private static void register(String phone) throws Exception {
        RegisterActivity r = form(phone, "secret1", "secret1");
        // Choosing the F radio button gives the form a sex before it is submitted.
        click(r, R.id.rb_babyInfo_F);
        click(r, R.id.bt_register);
        // Waits until MainActivity is started, the sign of a successful registration.
        waitFor(() -> opened(r, MainActivity.class));
    }

    private static RegisterActivity form(String phone, String psw, String again) {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.et_register_userphone, phone);
        type(r, R.id.et_register_userpsw, psw);
        type(r, R.id.et_register_makesureuserpsw, again);
        return r;
    }

    private static void restartServer(String version) throws Exception {
        Properties p = StubServer.load(new File(StubServer.DEFAULT_SETTINGS));
        // Only the upgrade version differs from the default settings; the directory name uses
        // System.nanoTime, so each restart gets a new one.
        p.setProperty("upgrade.version", version);
        server.stop();
        server = StubServer.start(new File("target/server-data-" + System.nanoTime()), p);
    }

    private static CityChooseActivity chooser(Intent i) {
        return Robolectric.buildActivity(CityChooseActivity.class, i).setup().get();
    }

    private static void pick(CityChooseActivity c, String name) {
        ListView lv = (ListView) c.findViewById(R.id.country_lvcountry);
        for (int i = 0; i < lv.getCount(); i++) {
            if (((SortModel) lv.getItemAtPosition(i)).getName().equals(name)) {
                // The row view is passed as null; only the position and id reach the click
                // listener.
                lv.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing name fails the test with that name as the message.
        throw new AssertionError(name);
    }

    private static <T extends View> T find(View v, Class<T> c, String text) {
        // Depth-first search that returns the first match; a null text matches any view of the
        // class, otherwise the view is read as a TextView.
        if (c.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return c.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void startFillsSavedAccountAndShowsUpdateOnlyWhenNewer() throws Exception {
        // Seeds a saved account before the screen starts, so login fills both fields from it.
        prefs().edit().putString(SPTools.KEY_USERNAME, "13800000001")
                .putString(SPTools.KEY_USERPASSWORD, "secret1").commit();
        resetUpdateCheck();
        LoginActivity a = login();
        assertEquals("13800000001", text(a, R.id.et_userphone));
        assertEquals("secret1", text(a, R.id.et_userpsw));
        waitFor(() -> UpdateTools.getInstance().getEntity_Upgrade() != null);
        // With the default server version, the fetched info brings up no update dialog.
        assertNull(dialog());
        type(a, R.id.et_userphone, "13800000002");
        // Changing the phone away from the saved one empties the password field.
        assertEquals("", text(a, R.id.et_userpsw));
        // Version 11 makes the server's build newer, so a fresh login shows the update prompt.
        restartServer("11");
        try {
            resetUpdateCheck();
            login();
            waitFor(() -> alert("更新提示"));
        } finally {
            restartServer("2");
        }
    }

    @Test
    public void titleBarSwitchesBetweenLoginAndRegister() {
        LoginActivity a = login();
        // The title bar's right text opens the other screen, in each direction.
        click(a, R.id.model_title_tv_right);
        assertTrue(opened(a, RegisterActivity.class));
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(r, R.id.model_title_tv_right);
        assertTrue(opened(r, LoginActivity.class));
    }

    @Test
    public void registerFillsBabyInfoAndOpensMain() throws Exception {
        ActivityController<RegisterActivity> rc = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity r = rc.get();
        click(r, R.id.bt_activity_babyinfo_relatives);
        ListView rel = (ListView) dialog().findViewById(R.id.lv_choose);
        // The relatives list has six entries; position 3 is "奶奶", and choosing it closes the
        // dialog.
        assertEquals(6, rel.getCount());
        rel.performItemClick(null, 3, 3);
        assertEquals("奶奶", text(r, R.id.bt_activity_babyinfo_relatives));
        assertNull(dialog());
        click(r, R.id.rb_babyInfo_F);
        click(r, R.id.bt_register_birthday);
        View d = dialog().getWindow().getDecorView();
        // Clicking the first child of the first NumberPicker and then confirming gives 2016-01-01.
        find(d, NumberPicker.class, null).getChildAt(0).performClick();
        find(d, TextView.class, "确定").performClick();
        assertEquals("2016-01-01", text(r, R.id.bt_register_birthday));
        click(r, R.id.bt_activity_babyinfo_pro);
        Intent i = shadowOf(r).getNextStartedActivity();
        // The province choice opens the chooser with citytype 144; the city choice later uses 145.
        assertEquals(144, i.getIntExtra("citytype", 0));
        CityChooseActivity c = chooser(i);
        pick(c, "广东");
        assertTrue(c.isFinishing());
        // After picking 广东, and a pause and resume of the register screen, the province shows 广东
        // and the city 广州.
        rc.pause().resume();
        assertEquals("广东", text(r, R.id.bt_activity_babyinfo_pro));
        assertEquals("广州", text(r, R.id.bt_activity_babyinfo_city));
        click(r, R.id.bt_activity_babyinfo_city);
        i = shadowOf(r).getNextStartedActivity();
        assertEquals(145, i.getIntExtra("citytype", 0));
        pick(chooser(i), "番禺");
        rc.pause().resume();
        assertEquals("番禺", text(r, R.id.bt_activity_babyinfo_city));
        type(r, R.id.et_register_userphone, "13800000003");
        type(r, R.id.et_register_userpsw, "secret1");
        type(r, R.id.et_register_makesureuserpsw, "secret1");
        click(r, R.id.bt_register);
        waitFor(() -> opened(r, MainActivity.class));
        // ADDR stores province and city joined with no separator, and the username is the phone
        // number.
        assertEquals("F|2016-01-01|奶奶|广东番禺|13800000003", saved(SPTools.KEY_SEX, SPTools.KEY_BIRTHDAY,
                SPTools.KEY_RELATIVE, SPTools.KEY_ADDR, SPTools.KEY_USERNAME));
        // Only the openid's length, 32, is checked.
        assertEquals(32, prefs().getString(SPTools.KEY_OPENID, "").length());
    }

    @Test
    public void registerChecksTheFormAndATakenPhone() throws Exception {
        // Each case is phone, password, repeat and the expected alert: a 10-digit phone, a
        // 5-character password, and mismatched passwords.
        String[][] cases = {{"1380000000", "secret1", "secret1", "请输入11位的手机号"},
                {"13800000004", "12345", "12345", "密码长度不能少于6位"},
                {"13800000004", "secret1", "secret2", "两次输入的密码不一致，请确认后输入的密码是否有误"}};
        for (String[] c : cases) {
            RegisterActivity r = form(c[0], c[1], c[2]);
            click(r, R.id.bt_register);
            assertTrue(c[3], alert(c[3]));
            // The progress bar stays hidden for a rejected form.
            assertEquals(View.GONE, r.findViewById(R.id.pg_waite).getVisibility());
        }
        register("13800000004");
        // Registering the same phone again gets the taken-account alert.
        click(form("13800000004", "secret1", "secret1"), R.id.bt_register);
        waitFor(() -> alert("注册失败，帐号已经存在"));
    }

    @Test
    public void loginSavesAccountAndOpensMain() throws Exception {
        register("13800000001");
        // Clearing preferences after registering means every value checked below was written by
        // the login.
        prefs().edit().clear().commit();
        LoginActivity a = login();
        type(a, R.id.et_userphone, "13800000001");
        type(a, R.id.et_userpsw, "secret1");
        click(a, R.id.btn_loginSure);
        waitFor(() -> opened(a, MainActivity.class));
        // These come back for an account registered with only sex F chosen.
        assertEquals("F|2015-01-01|母亲|1", saved(SPTools.KEY_SEX, SPTools.KEY_BIRTHDAY, SPTools.KEY_RELATIVE,
                SPTools.KEY_LEVEL));
        assertEquals(100, prefs().getInt(SPTools.KEY_SCORE, 0));
        assertEquals(32, prefs().getString(SPTools.KEY_OPENID, "").length());
    }

    @Test
    public void loginShowsEachFailure() throws Exception {
        register("13800000005");
        LoginActivity a = login();
        // An empty phone is rejected with an alert and no progress bar.
        type(a, R.id.et_userphone, "");
        click(a, R.id.btn_loginSure);
        assertTrue(alert("用户名或密码不能为空,请输入正确的用户名和密码"));
        assertEquals(View.GONE, a.findViewById(R.id.pg_waite).getVisibility());
        // An unknown phone and a wrong password each get their own alert.
        String[][] cases = {{"13800000009", "secret1", "登录失败，帐号不存在"}, {"13800000005", "wrong12", "登录失败，密码有误"}};
        for (String[] c : cases) {
            type(a, R.id.et_userphone, c[0]);
            type(a, R.id.et_userpsw, c[1]);
            click(a, R.id.btn_loginSure);
            waitFor(() -> alert(c[2]));
        }
        // With the server stopped the request fails, and a toast appears instead of a dialog.
        server.stop();
        try {
            click(a, R.id.btn_loginSure);
            waitFor(() -> "登录失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            restartServer("2");
        }
    }

    @Test
    public void chooserSortsJumpsAndFilters() {
        CityChooseActivity c = chooser(new Intent().putExtra("citytype", 144));
        ListView lv = (ListView) c.findViewById(R.id.country_lvcountry);
        String prev = "";
        int s = -1;
        for (int i = 0; i < lv.getCount(); i++) {
            String l = ((SortModel) lv.getItemAtPosition(i)).getSortLetters();
            // Sort letters never go down along the list.
            assertTrue(l.compareTo(prev) >= 0);
            View header = ((ViewGroup) lv.getAdapter().getView(i, null, lv)).getChildAt(0);
            // A row's first child is its letter header, visible only on the first row of each
            // letter.
            assertEquals(!l.equals(prev), header.getVisibility() == View.VISIBLE);
            // Records the first row whose letter is S.
            s = s < 0 && l.equals("S") ? i : s;
            prev = l;
        }
        SideBar bar = (SideBar) c.findViewById(R.id.sidrbar);
        // A touch at 18.5/27 of the bar's height hits the middle of slot 18 of 27; the asserts
        // expect that slot to be S and the list to scroll to the first S row.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 18.5f / 27, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S", text(c, R.id.dialog));
        assertEquals(View.VISIBLE, c.findViewById(R.id.dialog).getVisibility());
        assertEquals(s, lv.getFirstVisiblePosition());
        EditText search = (EditText) c.findViewById(R.id.filter_edit);
        search.setText("江");
        // Chinese input keeps names containing the text, here the four provinces with 江.
        assertEquals("黑龙江 江苏 江西 浙江 ", names(lv));
        search.setText("hu");
        // Latin input matches pinyin, so "hu" keeps 湖北 and 湖南.
        assertEquals("湖北 湖南 ", names(lv));
        shadowOf(Looper.getMainLooper()).idle();
        // A touch-up at the right edge of the search box clears it, which restores all 34 entries.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getWidth() - 1, 5, 0));
        assertEquals("", search.getText().toString());
        assertEquals(34, lv.getCount());
    }

    @Test
    public void sortLettersFixPolyphonesAndNamedExceptions() {
        // Each case is province/name/expected letter; an empty province lists the provinces,
        // otherwise that province's cities.
        String[] cases = {"/重庆/C", "吉林/长春/C", "福建/厦门/X", "辽宁/沈阳/S", "甘肃/宕昌/T", "广东/番禺/P", "四川/犍为/Q",
                "四川/筠连/J"};
        for (String c : cases) {
            String[] p = c.split("/");
            CitySetTools.getInstance().setPROVICE(p[0]);
            ListView lv = (ListView) chooser(new Intent().putExtra("citytype", p[0].isEmpty() ? 144 : 145))
                    .findViewById(R.id.country_lvcountry);
            String got = null;
            for (int i = 0; i < lv.getCount(); i++) {
                SortModel m = (SortModel) lv.getItemAtPosition(i);
                // Keeps the letter of the last row named p[1]; with no such row got stays null,
                // and the assert fails with the case as its message.
                got = m.getName().equals(p[1]) ? m.getSortLetters() : got;
            }
            assertEquals(c, p[2], got);
        }
    }
}
