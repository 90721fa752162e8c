// Stand-in for Minecraft's Entity: type, world, position, a 0.6 x 1.8 box, and fire that lasts
// until it is put out.
package net.minecraft;

public class class_1297 {
    private final class_1299<?> type;
    private class_1937 world;
    private final double x, y, z;
    private int fireTicks;

    public class_1297(class_1299<?> type, class_1937 world, double x, double y, double z) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.z = z;
        moveTo(world);
    }

    public void moveTo(class_1937 world) {
        if (this.world != null) this.world.entities.remove(this);
        this.world = world;
        world.entities.add(this);
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    /**
     * Every type gets this same box, unlike Minecraft, which sizes the box from the entity type.
     */
    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * Nothing here counts this down, unlike Minecraft, where the burning time drops each game
     * tick.
     */
    public void method_20803(int fireTicks) {
        this.fireTicks = fireTicks;
    }

    public void method_5646() {
        fireTicks = 0;
    }

    public boolean isOnFire() {
        return fireTicks > 0;
    }
}
