package ir.telvotec.vms.model;

import androidx.annotation.Nullable;

/**
 * The state of a piece of data: status 1 success, 2 error, 3 loading, with its data, its message
 * and, for errors, the reply's code.
 */
public class Resource<T> {

    public final int status;
    @Nullable
    public final T data;
    @Nullable
    public final String message;
    public final int code;

    public Resource(int status, @Nullable T data, @Nullable String message) {
        this(status, data, message, 0);
    }

    public Resource(int status, @Nullable T data, @Nullable String message, int code) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.code = code;
    }

    public static <T> Resource<T> success(@Nullable T data) {
        return new Resource<>(1, data, null);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data) {
        return new Resource<>(2, data, msg);
    }

    public static <T> Resource<T> error(String msg, @Nullable T data, int code) {
        return new Resource<>(2, data, msg, code);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(3, data, null);
    }

    /**
     * The message, or defaultMessage when there is none.
     */
    public String getMessage(@Nullable String defaultMessage) {
        return message != null ? message : defaultMessage;
    }
}
