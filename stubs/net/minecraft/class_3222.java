// Stand-in for Minecraft's ServerPlayerEntity: a player with its connection.
package net.minecraft;

public class class_3222 extends class_1309 {
    public final class_3244 field_13987 = new class_3244(this);

    public class_3222(class_3218 world, double x, double y, double z) {
        super(new class_1299<>("player"), world, x, y, z);
    }
}
