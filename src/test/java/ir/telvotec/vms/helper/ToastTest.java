/*
 * Checks that the app's own Toast keeps the given duration and shows its text in the txtLabel view
 * of its layout, with the Latin digits in the text turned into Persian ones under the fa locale.
 */
package ir.telvotec.vms.helper;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import ir.telvotec.vms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastTest {

    @Test
    @Config(qualifiers = "fa")
    public void showsTheTextInTheAppsLayoutWithPersianDigits() {
        Toast.makeText(RuntimeEnvironment.getApplication(), "کد 1234 ارسال شد", Toast.LENGTH_LONG).show();

        // The fully qualified name separates the platform Toast, which ShadowToast records, from
        // the app's class of the same name.
        android.widget.Toast shown = ShadowToast.getLatestToast();
        assertEquals(Toast.LENGTH_LONG, shown.getDuration());
        TextView label = shown.getView().findViewById(R.id.txtLabel);
        assertEquals("کد ۱۲۳۴ ارسال شد", label.getText().toString());
    }
}
