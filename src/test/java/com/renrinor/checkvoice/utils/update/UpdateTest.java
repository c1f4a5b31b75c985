/*
 * Tests the update check on the member tab against a stub server whose upgrade version and force
 * flag each test sets. newerServer replaces the inherited server with one started on a fresh data
 * folder and the shared Properties set, and checkWith changes the answer by writing into set
 * before each tap. memberPage resets the update check, logs in a new number and opens the member
 * tab before each test. One test follows an optional update from the dialog to download and
 * install intent; the other checks an equal version and a forced dialog that cannot be dismissed.
 */
package com.renrinor.checkvoice.utils.update;

import android.content.Intent;
import android.view.View;

import com.renrinor.checkvoice.AppTestBase;
import com.renrinor.checkvoice.R;
import com.renrinor.checkvoice.activity.MainActivity;
import com.renrinor.checkvoice.common.MyApplication;
import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import stubserver.StubServer;

import static com.renrinor.checkvoice.activity.crydetect.LuckyDrawTest.*;
import static com.renrinor.checkvoice.fragment.MemberFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    /**
     * The settings the running server was started with; checkWith writes into them between checks.
     */
    static final Properties set = new Properties();
    View check;

    @BeforeClass
    public static void newerServer() throws Exception {
        server.stop();
        set.putAll(StubServer.load(new File(StubServer.DEFAULT_SETTINGS)));
        // A new server-data folder for each start, so earlier data is not reused.
        server = StubServer.start(new File("target/server-data-" + System.nanoTime()), set);
    }

    @Before
    public void memberPage() throws Exception {
        resetUpdateCheck();
        // The last four digits of nanoTime give a new login each test.
        login("1370000" + System.nanoTime() % 10000);
        check = memberTab(Robolectric.buildActivity(MainActivity.class).setup().get()).findViewById(R.id.text_checkupdate);
    }

    /** Taps the update check with the server at that version; returns the update dialog's texts, or "". */
    private String checkWith(int version, int force) throws Exception {
        set.setProperty("upgrade.version", "" + version);
        set.setProperty("upgrade.force", "" + force);
        tap(check);
        // Waits for the reply to be parsed, then runs the posted work that shows the dialog; ""
        // when no updater dialog exists.
        waitFor(() -> UpdateTools.getInstance().getEntity_Upgrade() != null);
        shadowOf(check.getHandler().getLooper()).idle();
        return NotifyDialog.dialogBuilder_updater == null ? "" : texts(NotifyDialog.dialogBuilder_updater.getWindow().getDecorView());
    }

    @Test
    public void optionalUpdateDownloadsOnceAndHandsTheFileToTheInstaller() throws Exception {
        // Version 11, above the app's own, gives the optional dialog: release notes then both
        // buttons.
        assertTrue(checkWith(11, 0).endsWith("新版本：11\n1. 哭声识别更准确\n2. 修复已知问题|开始更新|稍后更新|"));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(press(NotifyDialog.dialogBuilder_updater, "开始更新"));
        assertEquals(DownloadService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertTrue(MyApplication.getInstance().isDownload());
        // A second start while a download runs starts no further service.
        tap(check);
        assertTrue(press(NotifyDialog.dialogBuilder_updater, "开始更新"));
        assertNull(app.getNextStartedService());

        // Robolectric only records a service start, so the service is run by hand; the install
        // intent carries the apk MIME type and the downloaded file.
        Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
        waitFor(() -> !MyApplication.getInstance().isDownload());
        Intent install = app.getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("placeholder of checkvoice-2.apk\n", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
    }

    @Test
    public void versionComparisonAndForcedUpdate() throws Exception {
        // Version 10, the app's own as the about dialog shows, gives no dialog and only a toast.
        assertEquals("", checkWith(10, 1));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        memberPage();
        assertTrue(checkWith(11, 1).endsWith("|开始更新|"));
        // The forced dialog lacks the label that the optional one adds, so press returns false;
        // start then shows progress, and the dialog cannot be cancelled.
        assertFalse(press(NotifyDialog.dialogBuilder_updater, "稍后更新"));
        assertTrue(press(NotifyDialog.dialogBuilder_updater, "开始更新"));
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(texts(NotifyDialog.dialogBuilder_updater.getWindow().getDecorView()).contains("正在更新版本中，请稍候..."));
        assertFalse(shadowOf(NotifyDialog.dialogBuilder_updater).isCancelable());
    }
}
