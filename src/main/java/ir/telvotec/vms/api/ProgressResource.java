/*
 * Extends Resource with a progress value and a whichOne integer. The factories set status 1 for
 * success, 2 for error and 3 for loading. Success fixes percentage at 1 and error at 0, each with
 * whichOne 0, while loading passes both values through.
 */
package ir.telvotec.vms.api;

import androidx.annotation.Nullable;

import ir.telvotec.vms.model.Resource;

public class ProgressResource<T> extends Resource<T> {

    public float percentage;

    public int whichOne;

    public ProgressResource(int status, @Nullable T data, @Nullable String message, float percentage, int whichOne) {

        super(status, data, message);

        this.percentage = percentage;
        this.whichOne = whichOne;
    }

    public float getPercentage() {

        return percentage;
    }

    public int getWhichOne() {

        return whichOne;
    }

    // status 2 = error
    public static <T> ProgressResource<T> error(String msg, @Nullable T data) {
        // Keeps the message and data but resets both the progress and whichOne to 0.
        return new ProgressResource<>(2, data, msg, 0f, 0);
    }

    // status 3 = loading
    public static <T> ProgressResource<T> loading(@Nullable T data, float percentage, int whichOne) {
        return new ProgressResource<>(3, data, null, percentage, whichOne);
    }

    // status 1 = success
    public static <T> ProgressResource<T> success(@Nullable T data) {
        return new ProgressResource<>(1, data, null, 1f, 0);
    }
}
