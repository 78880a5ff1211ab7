// Stands in for the account SDK's UCDispatcherManager (com.heytap.usercenter.accountsdk): holds the
// app's statistics dispatcher. This stand-in sends no events of its own.
package com.heytap.usercenter.accountsdk;

public class UCDispatcherManager {
    private static final UCDispatcherManager INSTANCE = new UCDispatcherManager();

    private UCIStatisticsDispatcher statisticsDispatcher;

    public static UCDispatcherManager getInstance() {
        return INSTANCE;
    }

    public void register(Object routeDispatcher, UCIStatisticsDispatcher statisticsDispatcher) {
        this.statisticsDispatcher = statisticsDispatcher;
    }
}
