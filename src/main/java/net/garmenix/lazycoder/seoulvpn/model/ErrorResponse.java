/*
 * Reply body of registerDevice; message holds the backend's text.
 */
package net.garmenix.lazycoder.seoulvpn.model;

public class ErrorResponse {

    private String message;

    public String getMessage() {
        return message;
    }
}
