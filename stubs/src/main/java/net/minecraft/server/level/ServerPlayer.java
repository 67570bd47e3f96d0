// Stand-in for Minecraft's server-side player (the host program): identity, place, facing, fall distance,
// invulnerability, stats and respawn point.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.Vec2;
import net.minecraftforge.event.entity.player.PlayerSetSpawnEvent;

public class ServerPlayer extends Entity {
    public record RespawnConfig(LevelData.RespawnData respawnData, boolean forced) {}

    private final UUID uuid;
    private final String name;
    private final ServerStatsCounter stats = new ServerStatsCounter();
    private ServerLevel level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private double fallDistance;
    private boolean invulnerable;
    private RespawnConfig respawnConfig;

    public ServerPlayer(UUID uuid, String name, ServerLevel level, double x, double y, double z) {
        this.uuid = uuid;
        this.name = name;
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public ServerLevel level() {
        return level;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /** The stand-in moves to absolute coordinates only; the mod asks for no relative ones. */
    public void teleportTo(ServerLevel level, double x, double y, double z, Set<?> relatives,
                              float yaw, float pitch, boolean setCamera) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yaw;
        this.xRot = pitch;
    }

    /** Stand-in: the player walks or falls to this spot; a drop adds to the fall distance. */
    public void moveTo(ServerLevel level, double x, double y, double z) {
        fallDistance += Math.max(0, this.y - y);
        teleportTo(level, x, y, z, Set.of(), yRot, xRot, false);
    }

    public void resetFallDistance() {
        fallDistance = 0;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public ServerStatsCounter getStats() {
        return stats;
    }

    public RespawnConfig getRespawnConfig() {
        return respawnConfig;
    }

    /** As with Forge, the new respawn point is first posted as a {@link PlayerSetSpawnEvent}. */
    public void setRespawnPosition(RespawnConfig config, boolean showMessage) {
        PlayerSetSpawnEvent.BUS.post(new PlayerSetSpawnEvent(this, config));
        respawnConfig = config;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level.getServer(), this, level, blockPosition(), new Vec2(xRot, yRot),
                permission -> level.getServer().isOperator(uuid));
    }

    /** Stand-in: what the console's where line prints. */
    public String describe() {
        return name + " is in " + level.dimension().identifier() + " at " + blockPosition()
                + " (" + x + " " + y + " " + z + ") facing " + yRot + " " + xRot
                + ", fall distance " + fallDistance + ", invulnerable " + invulnerable;
    }
}
