package record;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time of a statistics record for its header, e.g. "2024-05-01 08:30:00".
 */
public final class RecordTime {

    private static final RecordTime INSTANCE = new RecordTime();

    public static RecordTime getInstance() {
        return INSTANCE;
    }

    private RecordTime() {
    }

    /** millis: a time in ms since the epoch. */
    public String formatTime(long millis) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII, and the zone is the device default.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
