// Stand-in for Forge's NetworkEvent and its ServerCustomPayloadEvent.
package net.minecraftforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.eventbus.api.Event;

/**
 * Holds only a payload, without Forge's getSource context supplier.
 */
public class NetworkEvent extends Event {
    private final FriendlyByteBuf payload;

    public NetworkEvent(FriendlyByteBuf payload) {
        this.payload = payload;
    }

    public FriendlyByteBuf getPayload() {
        return payload;
    }

    public static class ServerCustomPayloadEvent extends NetworkEvent {
        public ServerCustomPayloadEvent(FriendlyByteBuf payload) {
            super(payload);
        }
    }
}
