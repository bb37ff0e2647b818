/*
 * Tests ValidatorHelper's static checks: email format, Iranian cellphone numbers written in Latin,
 * Persian or Arabic-Indic digits, SMS code extraction, and the null-tolerant parsing, equality and
 * list-size helpers.
 */
package ir.telvotec.vms.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorHelperTest {

    @Test
    public void emails() {
        assertTrue(ValidatorHelper.isValidEmail("orders@foodshop.example"));
        assertFalse(ValidatorHelper.isValidEmail("orders@"));
    }

    @Test
    public void iranianCellphonesInAnyDigits() {
        assertTrue(ValidatorHelper.isValidCellphone("09123456789"));
        // Surrounding and inner spaces are ignored, and ten digits starting with 9 count as valid
        // without the leading 0.
        assertTrue(ValidatorHelper.isValidCellphone(" 912 345 6789 "));
        assertTrue(ValidatorHelper.isValidCellphone("۰۹۱۲۳۴۵۶۷۸۹"));
        assertTrue(ValidatorHelper.isValidCellphone("٠٩١٢٣٤٥٦٧٨٩"));
        // Numbers that do not start with 09, and numbers with too many digits, are rejected.
        assertFalse(ValidatorHelper.isValidCellphone("08123456789"));
        assertFalse(ValidatorHelper.isValidCellphone("0912345678901"));
        assertFalse(ValidatorHelper.isValidCellphone(null));
    }

    @Test
    public void smsCodeEndsAtTheNewlineOrTheMessage() {
        // The code ends at the newline or at the end of the message; a message without a code
        // gives "" rather than null.
        assertEquals("52817", ValidatorHelper.extractCodeFromSMS("Your code: 52817\nFoodshop"));
        assertEquals("52817", ValidatorHelper.extractCodeFromSMS("Your code: 52817"));
        assertEquals("", ValidatorHelper.extractCodeFromSMS("Welcome to Foodshop"));
    }

    @Test
    public void parsingComparingAndCounting() {
        assertEquals(12, ValidatorHelper.tryParse("12", 0));
        // A string that does not parse, or null, gives the default value.
        assertEquals(-1, ValidatorHelper.tryParse("12a", -1));
        assertEquals(-1, ValidatorHelper.tryParse(null, -1));
        assertTrue(ValidatorHelper.isEqual("a", "a"));
        // Equality depends on type: Integer 1 and Long 1 are not equal, and two nulls are not
        // equal either.
        assertFalse(ValidatorHelper.isEqual(1, 1L));
        assertFalse(ValidatorHelper.isEqual(null, null));
        // A null list counts as size 0.
        assertEquals(0, ValidatorHelper.listSize(null));
        assertEquals(2, ValidatorHelper.listSize(List.of(1, 2)));
    }
}
