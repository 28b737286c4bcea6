/*
 * Checked exception carrying only the message given to its constructor.
 */
package com.belrivel.http.remote.error;

public class NetWorkException extends Exception {
    /**
     * constructor
     */
    public NetWorkException(String message) {
        super(message);
    }
}
