// Stand-in for Minecraft's PhantomEntity.
package net.minecraft;

public class class_1593 extends class_1309 {
    public class_1593(class_1937 world, double x, double y, double z) {
        super(class_1299.field_6078, world, x, y, z);
    }
}
