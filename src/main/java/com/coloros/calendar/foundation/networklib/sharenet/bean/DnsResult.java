package com.coloros.calendar.foundation.networklib.sharenet.bean;

/**
 * The share server's address lookup: the host names it serves from.
 */
public class DnsResult {
    private java.util.List<String> hosts;

    public java.util.List<String> getHosts() {
        return hosts;
    }

    public void setHosts(java.util.List<String> hosts) {
        this.hosts = hosts;
    }
}
