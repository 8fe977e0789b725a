// Stand-in for Forge's NetworkRegistry: a payload that reaches the client goes to its channel.
package net.minecraftforge.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.resources.ResourceLocation;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, EventNetworkChannel> CHANNELS = new ConcurrentHashMap<>();

    private NetworkRegistry() {
    }

    public static EventNetworkChannel newEventChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                      Predicate<String> clientAcceptedVersions,
                                                      Predicate<String> serverAcceptedVersions) {
        // The version arguments are ignored, so no check is made, unlike Forge, which rejects
        // mismatched peers.
        EventNetworkChannel channel = new EventNetworkChannel();
        CHANNELS.put(name, channel);
        return channel;
    }

    public static void receive(ClientboundCustomPayloadPacket packet) {
        EventNetworkChannel channel = CHANNELS.get(packet.id());
        if (channel != null) {
            channel.post(new NetworkEvent.ServerCustomPayloadEvent(packet.data()));
        }
    }
}
