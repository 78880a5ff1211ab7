// Stands in for the push SDK's DataMessage (com.heytap.msp.push): the content of a pushed message.
package com.heytap.msp.push.mode;

public class DataMessage {
    private String content;

    public String getContent() {
        return content;
    }
}
