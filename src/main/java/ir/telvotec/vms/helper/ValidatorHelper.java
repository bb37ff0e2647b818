package ir.telvotec.vms.helper;

import android.util.Patterns;

import androidx.annotation.Nullable;

import java.util.List;

import timber.log.Timber;

public class ValidatorHelper {
    public static boolean isEqual(@Nullable Object lhs, @Nullable Object rhs) {
        if (lhs == null || rhs == null) {
            return false;
        }
        // Instances of different runtime classes never compare equal: Integer 1 and Long 1L give
        // false. Two nulls also give false.
        if (!lhs.getClass().equals(rhs.getClass())) {
            return false;
        }

        return lhs.equals(rhs);
    }

    public static int listSize(List list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Any parse failure, including null input, logs the error and returns defaultValue.
     */
    public static int tryParse(String numeric, int defaultValue) {
        int output;
        try {
            output = Integer.parseInt(numeric);
        } catch (Exception e) {
            Timber.e(e);
            output = defaultValue;
        }

        return output;
    }

    public static boolean isValidEmail(String input) {
        // input must be non-null; the matcher is built directly from it.
        return Patterns.EMAIL_ADDRESS.matcher(input).matches();
    }

    public static boolean isValidString(@Nullable String input) {
        return input != null && !input.equals("");
    }

    public static String extractCodeFromSMS(String message) {
        String KEY = "code:";
        String code = "";
        if (message.contains(KEY)) {
            int userIndex = message.indexOf(KEY) + KEY.length();
            // The code is the trimmed text between "code:" and the next newline, or the end of
            // the message when no newline follows.
            int endIndex = message.indexOf("\n", userIndex);
            code = message.substring(userIndex, endIndex == -1 ? message.length() : endIndex);
            code = code.trim();
        }
        return code;
    }

    /**
     * This method assumes that the input string has only digits, it may have English or Arabic dialect.
     * In the final decision for validation, it'll convert to English and then, as a preprocessing step
     * will check if it has length less than 12.
     *
     * @param input, input persian or arabic string.
     * @return <code>true</code> if the input is a valid cell phone number
     */
    public static boolean isValidCellphone(String input) {
        if (!isValidString(input))
            return false;

        //get rid of all the whitespaces
        input = input.trim();
        // Strips inner spaces as well as the ends, so "0912 345 6789" is checked as "09123456789".
        input = input.replace(" ", "");

        input = NumberHelper.with().toEnglishNumber(input);

        // Cheap reject before the regex, since valid numbers are 10 or 11 digits.
        if (input.length() > 12)
            return false;

        // the input prefix is simply '9' or '09'.
        return input.matches("(0)?9\\d{9}");
    }
}
