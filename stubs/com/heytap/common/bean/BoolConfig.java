// Stands in for the maker's network SDKs' shared BoolConfig (com.heytap.common.bean): a per-request filter
// switch; NONE leaves the default.
package com.heytap.common.bean;

public enum BoolConfig {
    NONE
}
