/*
 * Formats and converts numbers for display. A lazily created singleton holds the grouping and
 * position formats, while static formats handle percent and two-digit time text. Display strings
 * flow from format() into toPersianNumber(), which reads the app locale on every call. For locale
 * "fa" it maps English and Arabic digits to Persian; for any other locale it falls back to
 * toEnglishNumber(). groupingFormat is static but is set only by the private constructor, so it
 * stays null until with() first runs.
 */
package ir.telvotec.vms.helper;

import ir.telvotec.vms.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import timber.log.Timber;

public class NumberHelper {
    public static NumberHelper instance;
    public static DecimalFormat groupingFormat;
    /**
     * No fraction digits, so values are rounded to a whole number, half-even by DecimalFormat
     * default: 12.5 gives "12" and 13.5 gives "14".
     */
    public static final DecimalFormat percentFormat = new DecimalFormat("##");
    /**
     * Pads to at least two digits: 5 gives "05", while 123 stays "123".
     */
    public static final DecimalFormat timeFormat = new DecimalFormat("00");
    /**
     * The three arrays have eleven entries each and are paired by index in toPersianNumber and
     * toEnglishNumber, so they must keep the same length and order.
     */
    public static String[] arabicDigits = {"٠", "١", "٢", "٣", "٤", "٥", "٦", "٧", "٨", "٩", "،"};
    public static String[] persianDigits = {"۰", "۱", "۲", "۳", "۴", "۵", "۶", "۷", "۸", "۹", "،"};
    public static String[] englishDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "٫"};
    public final DecimalFormat positionFormat;

    private NumberHelper() {
        // The English locale fixes the digits and decimal separator whatever the device locale is.
        positionFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        // Built with the default locale's symbols and grouped every three digits: 1234567 gives
        // "1,234,567" under an English locale. Doubles lose their fraction, so 2.5 gives "2".
        groupingFormat = new DecimalFormat("###,###,###,###,###");
        // A trailing decimal point with no fraction digits keeps the separator but rounds to an
        // integer: 3.7 gives "4.".
        positionFormat.applyPattern("0.");
    }

    /**
     * Synchronized lazy singleton; every instance method that reaches format() depends on this
     * having run.
     */
    public static synchronized NumberHelper with() {
        if (instance == null)
            instance = new NumberHelper();
        return instance;
    }

    /**
     * Folds negative ints into the positive long range: -1 gives -1 + 2147483647 + 2 = 2147483648,
     * and Integer.MIN_VALUE gives 1. Zero and positive values are returned unchanged.
     */
    public static long computePositiveLongIdFromInt(int value) {
        if (value < 0)
            return (value + ((long) Integer.MAX_VALUE) + 2);
        return value;
    }

    /**
     * This function assumed that all input starRatings are between >= 0
     *
     * @param oneStar   an int
     * @param twoStar   an int
     * @param threeStar an int
     * @param fourStar  an int
     * @param fiveStar  an int
     */
    public void calculateRate(int oneStar, int twoStar, int threeStar, int fourStar, int fiveStar) {
        // The weighted star total is computed in int and then widened to float, so the division
        // below is floating-point. One 1-star and one 5-star give 6 / 2 = 3.0; all-zero counts
        // give 0/0, which is logged as NaN.
        float sum = oneStar + twoStar * 2 + threeStar * 3 + fourStar * 4 + fiveStar * 5;
        int totalCount = oneStar + twoStar + threeStar + fourStar + fiveStar;
        // The average is only logged at error level; nothing is returned or stored.
        Timber.e("RATING: %s", sum / totalCount + " ");
    }

    public static int positiveDifference(int first, int second) {
        // Clamps at zero: (3, 5) gives 0 and (5, 3) gives 2.
        return Math.max(first - second, 0);
    }

    public static String percentFormatter(double value) {
        return percentFormat.format(value);
    }

    public static String timeFormatter(int value) {
        return timeFormat.format(value);
    }

    /**
     * This method will be used to display time in HH:MM format
     *
     * @param hour   hour, must be positive
     * @param minute minute, must be positive
     * @return A string representing time in HH:MM format
     */
    public static String getHHMMFormat(int hour, int minute) {
        // (9, 5) gives "09:05". Values are not range-checked, so (25, 70) gives "25:70".
        return timeFormatter(hour) + ":" + timeFormatter(minute);
    }

    public String format(int value) {
        return groupingFormat.format(value);
    }

    public String format(double value) {
        return groupingFormat.format(value);
    }

    public String formatPosition(double positionValue) {
        return positionFormat.format(positionValue);
    }

    public String formattedPersianNumber(int value) {
        // Groups first, then converts digits. An ASCII comma is in none of the digit arrays, so it
        // passes through unchanged.
        return toPersianNumber(format(value));
    }

    public String formattedPersianNumber(String value) {
        // Null or empty input is treated as "0". The text must parse as a plain int, so grouped
        // text such as "1,234" makes Integer.parseInt throw NumberFormatException.
        if (!ValidatorHelper.isValidString(value))
            value = "0";
        return NumberHelper.with().toPersianNumber(format(Integer.parseInt(value)));
    }

    public String formattedPersianNumber(double value) {
        return toPersianNumber(format(value));
    }

    /**
     * @return true if given string has at least digit
     * of english set
     */
    public boolean hasEnglishNumber(String digit) {
        // Checks all eleven entries, including the last, non-digit one. A null argument throws
        // NullPointerException from contains().
        for (int i = 0; i < englishDigits.length; ++i) {
            if (digit.contains(englishDigits[i]))
                return true;
        }
        return false;
    }

    public String toPersianNumber(String englishOrArabicDigit) {
        // The locale is read on every call rather than cached, so a locale switch takes effect on
        // the next call.
        String locale = ApplicationUtility.with(MyApplication.applicationContext).getLocale();
        // Any locale other than "fa", including null, routes to toEnglishNumber, which normalizes
        // Persian and Arabic digits to English.
        if (locale == null || !locale.equals("fa"))
            return toEnglishNumber(englishOrArabicDigit);
        // Checked after the locale branch; both branches return "" for null or empty input.
        if (!ValidatorHelper.isValidString(englishOrArabicDigit))
            return "";
        // Each English digit and each Arabic digit is replaced by the Persian entry at the same
        // index. replaceAll takes a regex, and none of the entries is a regex metacharacter.
        for (int i = 0; i < englishDigits.length; ++i)
            englishOrArabicDigit = englishOrArabicDigit.replaceAll(englishDigits[i], persianDigits[i])
                    .replaceAll(arabicDigits[i], persianDigits[i]);
        return englishOrArabicDigit;
    }

    public String changeMinusPosition(String value) {
        String locale = ApplicationUtility.with(MyApplication.applicationContext).getLocale();
        // Only in the "fa" locale: "-12" becomes "12-". replace() drops every minus sign, not just
        // the leading one.
        if (locale != null && locale.equals("fa") && ValidatorHelper.isValidString(value) && value.startsWith("-"))
            return value.replace("-", "") + "-";
        return value;
    }

    public String toEnglishNumber(String persianOrArabicDigit) {
        if (!ValidatorHelper.isValidString(persianOrArabicDigit))
            return "";
        // Same index pairing as toPersianNumber, in the opposite direction; English characters
        // already present are left alone.
        for (int i = 0; i < persianDigits.length; ++i)
            persianOrArabicDigit = persianOrArabicDigit.replaceAll(persianDigits[i], englishDigits[i])
                    .replaceAll(arabicDigits[i], englishDigits[i]);
        return persianOrArabicDigit;
    }

    public static String convertToEnglishNumber(String persianOrArabicDigit) {
        // After normalizing, strips everything that is not an ASCII digit, so "-۱,۲۳۴" gives
        // "1234" with the sign and separators gone. Null or empty input gives "".
        return NumberHelper.with().toEnglishNumber(persianOrArabicDigit).replaceAll("[^0-9]", "");
    }
}
