// Stand-in for Minecraft's ServerPlayNetworkHandler: the player's connection to the client in the
// same process, which receives its own copy of each packet's bytes.
package net.minecraft;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class class_3244 {
    public final class_3222 field_14140;

    class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void send(class_2960 channel, class_2540 buf) {
        ClientPlayNetworking.receive(channel, buf.copy());
    }
}
