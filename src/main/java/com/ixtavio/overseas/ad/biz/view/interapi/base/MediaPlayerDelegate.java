package com.ixtavio.overseas.ad.biz.view.interapi.base;

/**
 * An outside media player handed to GlobalPlayerConfig (which ignores it).
 */
public interface MediaPlayerDelegate {
}
