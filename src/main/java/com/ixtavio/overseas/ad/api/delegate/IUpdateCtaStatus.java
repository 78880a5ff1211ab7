package com.ixtavio.overseas.ad.api.delegate;

/**
 * A listener for an ad's call-to-action status, registered through
 * IMixAdActionDelegate.onUpdateCTAStatus.
 */
public interface IUpdateCtaStatus {
}
