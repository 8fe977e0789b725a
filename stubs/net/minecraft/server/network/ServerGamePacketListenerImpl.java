// Stand-in for Minecraft's ServerGamePacketListenerImpl: a packet sent reaches this process's client.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraftforge.network.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public void m_9829_(ClientboundCustomPayloadPacket packet) {
        NetworkRegistry.receive(packet);
    }
}
