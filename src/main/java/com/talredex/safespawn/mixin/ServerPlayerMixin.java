/*
 * Runs at the head of ServerPlayer.setRespawnPosition, before vanilla stores anything, and
 * forwards each non-null respawn change to BedIntegration.onSetSpawn with the player, the level
 * resolved from the respawn dimension, and the position.
 */
package com.talredex.safespawn.mixin;

import com.talredex.safespawn.BedIntegration;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "setRespawnPosition", at = @At("HEAD"))
    private void safespawn$onSetRespawn(
            ServerPlayer.RespawnConfig config,
            boolean showMessage,
            CallbackInfo ci) {

        // A null config has no dimension or position to forward.
        if (config == null) return;

        // The double cast lets the mixin refer to the target player.
        ServerPlayer self = (ServerPlayer) (Object) this;

        LevelData.RespawnData data = config.respawnData();

        ServerLevel targetWorld = self.level().getServer().getLevel(data.dimension());

        BedIntegration.onSetSpawn(self, targetWorld, data.pos());
    }
}
