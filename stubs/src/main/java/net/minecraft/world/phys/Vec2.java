// Stand-in for Minecraft's two-float vector (the host program); a rotation holds the pitch in x and the yaw in y.
package net.minecraft.world.phys;

public class Vec2 {
    public final float x;
    public final float y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
