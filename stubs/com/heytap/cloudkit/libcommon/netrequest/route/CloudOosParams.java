// Stands in for the cloud kit SDK's CloudOosParams (com.heytap.cloudkit): the object storage payload and key
// that go into a file request's CLOUD-KIT-OOS-* headers.
package com.heytap.cloudkit.libcommon.netrequest.route;

public class CloudOosParams {
    private final String payload;
    private final String dek;

    public CloudOosParams(String payload, String dek) {
        this.payload = payload;
        this.dek = dek;
    }

    public String getPayload() {
        return payload;
    }

    public String getDek() {
        return dek;
    }
}
