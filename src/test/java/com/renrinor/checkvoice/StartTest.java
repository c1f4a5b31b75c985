/*
 * Checks that the manifest's launcher activity is LoginActivity and that, built from the launch
 * intent, it shows the phone and password fields and a button labelled 登录.
 */
package com.renrinor.checkvoice;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.renrinor.checkvoice.activity.loginandregister.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsOnTheLoginScreen() {
        // The package name is written out, so if it no longer matches the application, the lookup
        // yields null and the next line fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renrinor.checkvoice");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull((EditText) activity.findViewById(R.id.et_userphone));
        assertNotNull((EditText) activity.findViewById(R.id.et_userpsw));
        assertEquals("登录", ((Button) activity.findViewById(R.id.btn_loginSure)).getText().toString());
    }
}
