// Stand-in for the ad SDK's common device-info library (com.ixtavio.cmn.an.dvcinfo): the system's
// HTTP user agent.
package com.ixtavio.cmn.an.dvcinfo;

public final class UATool {
    private UATool() {
    }

    public static String getSysUA() {
        String ua = System.getProperty("http.agent");
        return ua != null ? ua : "";
    }
}
