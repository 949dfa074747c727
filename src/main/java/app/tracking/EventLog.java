/*
 * Holds one static list of entries, shared by all instances.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public class EventLog {

    private static final List<Object> entries = new ArrayList<>();

}
