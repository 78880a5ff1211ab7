package com.coloros.calendar.foundation.networklib.sharenet.bean;

/**
 * The payload of the share server's address lookup.
 */
public class DnsResult {
}
