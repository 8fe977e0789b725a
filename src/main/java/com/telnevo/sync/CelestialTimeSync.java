/*
 * Sends the current celestial time to players as a custom payload packet. The payload holds a
 * single double: the vanilla day-time phase from CelestialTime.toVanillaPhase. broadcast builds a
 * new packet for each player in the server's list, and send builds one for a single player. Both
 * go through createPacket.
 */
package com.telnevo.sync;

import com.telnevo.time.CelestialTime;

import io.netty.buffer.Unpooled;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class CelestialTimeSync {
    /**
     * Channel id, in the controller-sm namespace, that tags every packet built here.
     */
    public static final ResourceLocation PACKET_ID = new ResourceLocation("controller-sm", "celestial_time");

    private CelestialTimeSync() {
    }

    public static void broadcast(MinecraftServer server, CelestialTime time) {
        // A new packet is built for each player rather than one packet being shared by all of
        // them.
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.f_8906_.m_9829_(packet(time));
        }
    }

    public static void send(ServerPlayer player, CelestialTime time) {
        player.f_8906_.m_9829_(packet(time));
    }

    public static ClientboundCustomPayloadPacket createPacket(long gameTime, CelestialTime time) {
        // The buffer starts sized for exactly one double. The long phase is widened to double when
        // it is written, so 6000 is sent as 6000.0.
        FriendlyByteBuf payload = new FriendlyByteBuf(Unpooled.buffer(Double.BYTES));
        payload.writeDouble(time.toVanillaPhase());
        return new ClientboundCustomPayloadPacket(PACKET_ID, payload);
    }

    private static ClientboundCustomPayloadPacket packet(CelestialTime time) {
        return createPacket(0L, time);
    }
}
