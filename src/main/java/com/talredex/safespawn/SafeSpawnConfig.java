package com.talredex.safespawn;

import java.util.Locale;

/** Tunables, in the shared config block. Fields are public for gson. */
public final class SafeSpawnConfig {

    // ── safe-spot search ─────────────────────────────────────────────────────
    public int searchRadius = 8;
    /**
     * The emergency search stops once its radius passes this value. Below max(searchRadius + 4,
     * 12), no emergency pass runs at all.
     */
    public int emergencyMaxRadius = 64;
    /**
     * SpawnFinder also caps this at 4 × the current radius.
     */
    public int verticalRange = 32;
    public boolean preferOriginal = true;
    public boolean verticalPriority = true;
    public boolean emergencyExpansion = true;
    public boolean respawnProtection = true;
    /** Respawn invulnerability countdown, in seconds (≥ 1). */
    public int protectionSeconds = 5;

    // ── integration ──────────────────────────────────────────────────────────
    /** PERSONAL | VANILLA | IGNORE */
    public String vanillaSpawnBehavior = "PERSONAL";
    public boolean vanillaOverridesAdmin = false;

    // ── join flow ────────────────────────────────────────────────────────────
    public boolean firstJoinToAnchor = true;
    public boolean moveOnNextJoin = true;

    public String bedMode() {
        // A null setting gives PERSONAL, and any case is accepted: "vanilla" gives "VANILLA".
        return vanillaSpawnBehavior == null ? "PERSONAL" : vanillaSpawnBehavior.toUpperCase(Locale.ROOT);
    }
}
