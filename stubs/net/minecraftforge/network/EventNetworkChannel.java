// Stand-in for Forge's EventNetworkChannel.
package net.minecraftforge.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventNetworkChannel {
    private final List<Consumer<NetworkEvent.ServerCustomPayloadEvent>> listeners = new CopyOnWriteArrayList<>();

    /**
     * Takes only ServerCustomPayloadEvent listeners; Forge's takes any NetworkEvent type.
     */
    public void addListener(Consumer<NetworkEvent.ServerCustomPayloadEvent> listener) {
        listeners.add(listener);
    }

    void post(NetworkEvent.ServerCustomPayloadEvent event) {
        listeners.forEach(listener -> listener.accept(event));
    }
}
