/*
 * Mutable holder for a config, an optional world anchor and string-keyed player anchors.
 */
package com.talredex.safespawn;

import java.util.HashMap;
import java.util.Map;

public final class SaveData {
    public SafeSpawnConfig config = new SafeSpawnConfig();
    /**
     * Starts null until assigned, unlike config and players, which start non-null.
     */
    public Anchor worldAnchor;
    public Map<String, Anchor> players = new HashMap<>();
}
