// Stand-in for the heads plug-in's API: its cache of heads by id (empty while the plug-in is not loaded).
package net.advancedplugins.heads.api;

import java.util.HashMap;
import java.util.Map;

public class AdvancedHeadsAPI {
    private static final Map<Integer, CachedHead> heads = new HashMap<>();

    public static CachedHead getCachedHead(int id) {
        return heads.get(id);
    }
}
