// Stand-in for Minecraft's EntityType: a named type, compared by identity.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1642> field_6051 = new class_1299<>("zombie");
    public static final class_1299<class_1547> field_6137 = new class_1299<>("skeleton");
    public static final class_1299<class_1593> field_6078 = new class_1299<>("phantom");
    private final String name;

    public class_1299(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
