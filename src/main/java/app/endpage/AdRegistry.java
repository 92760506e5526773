package app.endpage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ConcurrentHashMap allows concurrent access but rejects null keys and values.
 */
public class AdRegistry {

    // Shared lookup of ad requests by integer key
    public final static Map<Integer, AdRequest> registry = new ConcurrentHashMap<>();

}
