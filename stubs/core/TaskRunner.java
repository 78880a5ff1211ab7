// Stands in for the browser tools SDK's TaskRunner (core): runs named tasks one after another on a
// background thread.
package core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void submit(NamedTask task) {
        EXECUTOR.execute(task);
    }
}
