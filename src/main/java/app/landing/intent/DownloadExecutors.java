package app.landing.intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background thread on which download status broadcasts are handled.
 */
public class DownloadExecutors {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
