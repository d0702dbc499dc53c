/*
 * Stand-in for the maker's server error type (not served by any registry).
 */
package com.belnevia.msc.core.ex;

public class AppException extends Exception {

    private final int code;

    public AppException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
