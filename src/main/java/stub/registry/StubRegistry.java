/*
 * Holds two shared, mutable static collections of StubStrategy objects: lists grouped under a
 * string key, and one flat list.
 */
package stub.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubRegistry {
    public final static Map<String, List<StubStrategy>> stubsByClass = new HashMap<>();
    public final static ArrayList<StubStrategy> stubs = new ArrayList<>();
}
