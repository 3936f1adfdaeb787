/*
 * Checks under Robolectric that logging in through Backend with a phone number returns an Intent
 * and leaves MyApp logged in as the user whose getDianHua() is that same number.
 */
package com.talretix.onehourteacher.activity;

import com.talretix.onehourteacher.Backend;
import com.talretix.onehourteacher.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void pointAppAtBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void logsInWithPhoneAndPassword() throws Exception {
        // Other tests hand this Intent to Robolectric.buildActivity as MainActivity's start
        // Intent.
        assertNotNull(Backend.login("13800000001"));
        assertTrue(MyApp.getInstance().isLoggedIn());
        assertEquals("13800000001", MyApp.getInstance().getLoginUser().getDianHua());
    }
}
