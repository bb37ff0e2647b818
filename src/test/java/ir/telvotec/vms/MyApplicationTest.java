/*
 * Checks under Robolectric that the application class is created and stored as applicationContext,
 * and that isLogEnabled follows the debuggable flag.
 */
package ir.telvotec.vms;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsFromTheManifestAndLogsOnlyWhenDebuggable() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.applicationContext);
        assertFalse(MyApplication.isLogEnabled());

        // isLogEnabled reads the flags on every call, so setting the bit on the live
        // ApplicationInfo changes its answer at once.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(MyApplication.isLogEnabled());
    }
}
