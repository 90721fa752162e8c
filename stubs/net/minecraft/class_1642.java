// Stand-in for Minecraft's ZombieEntity.
package net.minecraft;

public class class_1642 extends class_1309 {
    public class_1642(class_1937 world, double x, double y, double z) {
        super(class_1299.field_6051, world, x, y, z);
    }
}
