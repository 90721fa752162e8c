// Stand-in for Minecraft's AbstractSkeletonEntity.
package net.minecraft;

public class class_1547 extends class_1309 {
    /**
     * Concrete here and always the skeleton type, unlike Minecraft, where this class is abstract.
     */
    public class_1547(class_1937 world, double x, double y, double z) {
        super(class_1299.field_6137, world, x, y, z);
    }
}
