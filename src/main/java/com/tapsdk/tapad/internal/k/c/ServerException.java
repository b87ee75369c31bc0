/*
 * Holds a numeric status code, a message and a response body for a failed server reply, and passes
 * the message to Exception as well, so getMessage and the message field return the same text.
 */
package com.tapsdk.tapad.internal.k.c;

public class ServerException extends Exception {

    public final int statusCode;
    public final String message;
    public final String responseBody;

    public ServerException(int statusCode, String message, String responseBody) {
        super(message);
        this.statusCode = statusCode;
        this.message = message;
        this.responseBody = responseBody;
    }

    @Override
    public String toString() {
        return "ServerException{" +
                "statusCode=" + statusCode +
                ", message='" + message + '\'' +
                ", responseBody='" + responseBody + '\'' +
                '}';
    }
}
