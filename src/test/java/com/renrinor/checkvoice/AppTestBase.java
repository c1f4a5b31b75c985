package com.renrinor.checkvoice;

import android.os.Environment;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import com.renrinor.checkvoice.utils.notifydialog.NotifyDialog;
import com.renrinor.checkvoice.utils.update.UpdateTools;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the server stand-in in-process for a test class, with mounted storage. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = new File("target/server-data-" + System.nanoTime());
        server = StubServer.start(data);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void freshApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Static state outlives each test's application and looper.
        NotifyDialog.dialogBuilder = null;
        resetUpdateCheck();
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
    }

    /** Forgets the upgrade answer, as a new start of the app would. */
    protected static void resetUpdateCheck() throws Exception {
        Field f = UpdateTools.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        NotifyDialog.dialogBuilder_updater = null;
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
