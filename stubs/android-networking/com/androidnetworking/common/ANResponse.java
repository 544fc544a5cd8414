/*
 * Stands in for the Fast Android Networking library (com.androidnetworking), which no registry here
 * serves. It holds only what the app's loaders use.
 */
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;

/**
 * The outcome of a synchronous request: either the parsed result or the error, never both.
 */
public class ANResponse<T> {

    private final T result;
    private final ANError error;

    private ANResponse(T result, ANError error) {
        this.result = result;
        this.error = error;
    }

    public static <T> ANResponse<T> success(T result) {
        return new ANResponse<>(result, null);
    }

    public static <T> ANResponse<T> failed(ANError error) {
        return new ANResponse<>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResult() {
        return result;
    }

    public ANError getError() {
        return error;
    }
}
