/*
 * Stands in for the Fast Android Networking library (com.androidnetworking), which no registry here
 * serves. It holds only what the app's loaders use.
 */
package com.androidnetworking.error;

/**
 * Why a request failed. The detail names the HTTP status the server answered with, or the exception
 * that stopped the request or the parsing of its body.
 */
public class ANError extends Exception {

    private final String errorDetail;

    public ANError(String errorDetail) {
        super(errorDetail);
        this.errorDetail = errorDetail;
    }

    public ANError(Throwable cause) {
        super(cause);
        this.errorDetail = cause.toString();
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
