/*
 * Connects the mod to Forge: construction runs the common setup, registers the instance's
 * listeners on the event bus and, on the client distribution only, runs the client setup. The
 * listeners then hand the server's life cycle to TelneVoRuntime in order: start once the server
 * has started, a tick at the end of each server tick, a call for each joining player, and stop
 * while the server stops. Command registration goes to TelneVoCommands.
 */
package com.telnevo;

import com.telnevo.client.TelneVoClient;
import com.telnevo.command.TelneVoCommands;
import com.telnevo.runtime.TelneVoRuntime;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(TelneVoCommon.MOD_ID)
public final class TelneVoForge {
    public TelneVoForge() {
        TelneVoCommon.init();
        MinecraftForge.EVENT_BUS.register(this);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            TelneVoClient.init();
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        TelneVoCommands.register(event.getDispatcher());
    }

    @SubscribeEvent
    public void onServerStarted(ServerStartedEvent event) {
        TelneVoRuntime.start(event.getServer());
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forwarding only END runs the runtime once per server tick, after that tick's own work.
        if (event.phase == TickEvent.Phase.END) {
            TelneVoRuntime.tick(event.getServer());
        }
    }

    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        TelneVoRuntime.stop(event.getServer());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            TelneVoRuntime.onPlayerJoin(player);
        }
    }
}
