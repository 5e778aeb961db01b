/*
 * Carries the outcome of a call as data, an error, or both through create. isSuccess is true only
 * when data is non-null and error is null. So success(null) reports failure, and so does create
 * with both values set.
 */
package app.net.http;

import com.miui.zeus.mimo.sdk.server.http.Error;

public class Result<T> {
    public final Error error;
    public final T data;

    public Result(T data) {
        this.data = data;
        this.error = null;
    }


    /**
     * data is set to null, so isSuccess is false whatever the error is.
     */
    public Result(Error error) {
        this.data = null;
        this.error = error;
    }

    public Result(T backType, Error error) {
        this.data = backType;
        this.error = error;
    }

    public static <T> Result<T> success(T data) {
        return new Result<T>(data);
    }

    public static <T> Result<T> failure(com.miui.zeus.mimo.sdk.server.http.Error error) {
        return new Result<T>(error);
    }

    public static <T> Result<T> create(T data, Error error) {
        return new Result<T>(data, error);
    }

    public Error getError() {
        return error;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        if (data != null && error == null) {
            return true;
        } else {
            return false;
        }
    }
}
