// Stands in for the maker's network trace SDK's TraceLevel (com.heytap.trace): how much of a request is traced.
package com.heytap.trace;

public enum TraceLevel {
    DEFAULT
}
