package app.render3;

import java.util.HashMap;
import java.util.Map;

public class KeyCounter {
    private final Object lock = new Object();
    private Map<String, Integer> counters = new HashMap<>();
}
