// Stand-in for Fabric API's ClientPlayNetworking: receivers by channel, called with the packets
// that reach the client.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayChannelHandler> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static void registerGlobalReceiver(class_2960 channel, PlayChannelHandler handler) {
        // This replaces an earlier receiver, whereas Fabric's refuses a taken channel and returns
        // false.
        RECEIVERS.put(channel, handler);
    }

    /** Called by the connection with its copy of a packet; a channel with no receiver drops it. */
    public static void receive(class_2960 channel, class_2540 buf) {
        PlayChannelHandler handler = RECEIVERS.get(channel);
        if (handler != null) handler.receive(class_310.method_1551(), null, buf, null);
    }

    public interface PlayChannelHandler {
        /** The network handler and response sender, which this stand-in doesn't model, are passed as null. */
        void receive(class_310 client, Object handler, class_2540 buf, Object responseSender);
    }
}
