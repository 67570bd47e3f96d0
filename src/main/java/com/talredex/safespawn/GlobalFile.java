package com.talredex.safespawn;

import java.util.Map;

/** Global, per-installation settings: the shared config and the optional world anchor. */
public final class GlobalFile {

    /**
     * Storage.loadGlobal also replaces a null config with defaults, so config is never null after
     * loading.
     */
    public SafeSpawnConfig config = new SafeSpawnConfig();

    /** Where players are sent when they have no personal anchor. Null = disabled. */
    public Anchor worldAnchor;

    /** Lazy migration buffer: pre-per-world installs kept player anchors here. */
    public Map<String, Anchor> players;
}
