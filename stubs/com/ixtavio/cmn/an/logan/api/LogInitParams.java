// Stand-in for the ad SDK's common log library (com.ixtavio.cmn.an.logan): the settings that
// LogTool.init takes. Only the console level and base tag are used here; there is no log file.
package com.ixtavio.cmn.an.logan.api;

import android.content.Context;

public final class LogInitParams {
    public final String baseTag;
    public final int consoleLogLevel;

    private LogInitParams(Builder builder) {
        baseTag = builder.baseTag;
        consoleLogLevel = builder.consoleLogLevel;
    }

    public static final class Builder {
        private String baseTag = "";
        private int consoleLogLevel;

        public Builder setBaseTag(String baseTag) {
            this.baseTag = baseTag;
            return this;
        }

        public Builder setLogImplType(int type) {
            return this;
        }

        public Builder setConsoleLogLevel(int level) {
            consoleLogLevel = level;
            return this;
        }

        public Builder setFileLogLevel(int level) {
            return this;
        }

        public LogInitParams build(Context context) {
            return new LogInitParams(this);
        }
    }
}
