// Stands in for the maker's network SDKs' shared LogLevel (com.heytap.common).
package com.heytap.common;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_NONE
}
