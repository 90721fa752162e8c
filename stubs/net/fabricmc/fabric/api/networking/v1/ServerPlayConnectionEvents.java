// Stand-in for Fabric API's ServerPlayConnectionEvents: JOIN, fired by the host when a player joins.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();

    private ServerPlayConnectionEvents() {
    }

    public interface Join {
        /** The packet sender, which this stand-in doesn't model, is passed as null. */
        void onPlayReady(class_3244 handler, Object sender, MinecraftServer server);
    }
}
