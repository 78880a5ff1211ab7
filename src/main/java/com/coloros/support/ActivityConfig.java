package com.coloros.support;

import com.coloros.calendar.utils.uiconfig.UIConfigMonitor;

/**
 * What an activity tells ActivityDelegate about its window and title bar.
 */
public interface ActivityConfig {

    int getStatusType();

    UIConfigMonitor getUIConfigMonitor();

    boolean isHomeAsUpEnabled();

    boolean isShowMenuDescription();

    boolean isTitleNeedUpdate();
}
