/*
 * Checks that NumberHelper writes Persian digits and separators under the fa locale and Latin ones
 * under other locales, and that its static helpers strip non-digits and zero-pad times. Each test
 * runs with its own locale qualifier, so the shared instance is reset before each one.
 */
package ir.telvotec.vms.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class NumberHelperTest {

    /** A new process in the test's locale: the formatters are built for it. */
    @Before
    public void setUp() {
        // Clearing the shared instance makes with() build a new one under this test's locale
        // instead of reusing one built for another test.
        NumberHelper.instance = null;
    }

    @Test
    @Config(qualifiers = "fa")
    public void persianLocaleGetsPersianDigits() {
        NumberHelper numbers = NumberHelper.with();
        assertEquals("۱٬۲۳۴٬۵۶۷", numbers.formattedPersianNumber(1234567));
        // An empty string formats as zero.
        assertEquals("۰", numbers.formattedPersianNumber(""));
        assertEquals("۱۲:۰۵", numbers.toPersianNumber(NumberHelper.getHHMMFormat(12, 5)));
        // Under fa the minus sign moves after the number; under en (below) the string is left as
        // it is.
        assertEquals("5-", numbers.changeMinusPosition("-5"));
    }

    @Test
    @Config(qualifiers = "en")
    public void otherLocalesGetLatinDigits() {
        NumberHelper numbers = NumberHelper.with();
        assertEquals("1,234,567", numbers.formattedPersianNumber(1234567));
        // Both Persian and Arabic-Indic digits become Latin, even mixed in one string.
        assertEquals("2024", numbers.toPersianNumber("۲۰٢٤"));
        assertEquals("-5", numbers.changeMinusPosition("-5"));
        // The static conversion drops non-digits such as the dash and the space.
        assertEquals("09123", NumberHelper.convertToEnglishNumber("۰۹-۱۲ ۳"));
        // Hours and minutes are each padded to two digits.
        assertEquals("05:07", numbers.toPersianNumber(NumberHelper.getHHMMFormat(5, 7)));
    }
}
