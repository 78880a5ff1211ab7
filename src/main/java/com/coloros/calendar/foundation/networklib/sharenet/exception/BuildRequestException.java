package com.coloros.calendar.foundation.networklib.sharenet.exception;

/**
 * A request to the share server could not be built or sent.
 */
public class BuildRequestException extends Exception {
    public BuildRequestException(String message) {
        super(message);
    }
}
