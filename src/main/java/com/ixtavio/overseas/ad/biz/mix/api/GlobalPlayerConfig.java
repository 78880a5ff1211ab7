/*
 * Holds a player type, PLAYER_TYPE_EXO (0) or PLAYER_TYPE_SYSTEM (1). The MediaPlayerDelegate
 * constructor discards its argument and leaves the type at 0, and getMediaPlayer always returns
 * null.
 */
package com.ixtavio.overseas.ad.biz.mix.api;

import com.ixtavio.overseas.ad.biz.view.interapi.base.MediaPlayerDelegate;

/**
 *
 * 外部播放器
 * */
@Deprecated
public class GlobalPlayerConfig {
    public static final int PLAYER_TYPE_EXO = 0;
    public static final int PLAYER_TYPE_SYSTEM = 1;
    public GlobalPlayerConfig(MediaPlayerDelegate mediaPlayer) {
    }

    public GlobalPlayerConfig(int playerType) {
        this.playerType = playerType;
    }

    public int getPlayerType() {
        return playerType;
    }

    private int playerType;
    public MediaPlayerDelegate getMediaPlayer() {
        return null;
    }
}
