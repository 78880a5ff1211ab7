package calendar.sync.db;

/**
 * Progress of a vCalendar import (CalendarEventParser): started with the number of events, one
 * update per event, then finished, canceled or failed.
 */
public interface VCalOperationListener {
    void vCalOperationStarted(int count);

    void vCalProcessStatusUpdate(int currentCount, int totalCount);

    void vCalOperationFinished(int successCount, int totalCount, Object obj);

    void vCalOperationCanceled(int finishedCount, int totalCount);

    void vCalOperationExceptionOccured(int finishedCount, int totalCount, int errorType);
}
