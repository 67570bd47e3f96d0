/*
 * Immutable spawn location holding a dimension id, block coordinates, a source tag and optional
 * facing angles.
 */
package com.talredex.safespawn;

public record Anchor(String dimension, int x, int y, int z, String source, Float yaw, Float pitch) {
    /**
     * Yaw and pitch are left null.
     */
    public Anchor(String dimension, int x, int y, int z, String source) {
        this(dimension, x, y, z, source, null, null);
    }

    public String describe() {
        return x + " " + y + " " + z + " in " + dimension + " [" + source + "]";
    }
}
