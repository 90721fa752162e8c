// Stand-in for Minecraft's ParticleTypes: the types PocketSky spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11251 = new class_2394("field_11251");
    public static final class_2394 field_17430 = new class_2394("field_17430");
    public static final class_2394 field_22246 = new class_2394("field_22246");
    public static final class_2394 field_22247 = new class_2394("field_22247");
    public static final class_2394 field_22248 = new class_2394("field_22248");
    public static final class_2394 field_22249 = new class_2394("field_22249");
    public static final class_2394 field_23114 = new class_2394("field_23114");

    private class_2398() {
    }
}
