/*
 * Sets up the client side of the celestial time sync: a network channel whose payloads each carry
 * a double for ClientCelestialState.apply, a per-tick update of that state while a level is
 * loaded, and a reset on logging out.
 */
package com.telnevo.client;

import com.telnevo.sync.CelestialTimeSync;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.NetworkRegistry;

public final class TelneVoClient {
    private static final String PROTOCOL_VERSION = "1";

    private TelneVoClient() {
    }

    public static void init() {
        NetworkRegistry.newEventChannel(CelestialTimeSync.PACKET_ID, () -> PROTOCOL_VERSION,
                        PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals)
                .addListener(event -> ClientCelestialState.apply(event.getPayload().readDouble()));
        // The class itself is registered because its listeners are static.
        MinecraftForge.EVENT_BUS.register(TelneVoClient.class);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        ClientLevel level = Minecraft.getInstance().f_91073_;
        // The level is null before a player joins and after leaving, so nothing ticks then.
        if (level != null) {
            ClientCelestialState.tick(level);
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientCelestialState.reset();
    }
}
