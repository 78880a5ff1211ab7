package com.ixtavio.overseas.ad.entry.nv.api.params;

/**
 * Hears the playback of a native entry ad's video; the host app passes one in through
 * NativeEntryParams.
 */
public interface INativeEntryVideoListener {
}
