/*
 * Stands in for the Fast Android Networking library (com.androidnetworking), which no registry here
 * serves. It holds only what the app's loaders use.
 */
package com.androidnetworking.common;

/**
 * The priority a request is given. The loaders ask for HIGH; the requests run synchronously on the
 * loader's thread, so the value is kept but orders nothing.
 */
public enum Priority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
