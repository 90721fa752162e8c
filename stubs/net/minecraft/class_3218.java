// Stand-in for Minecraft's ServerWorld: a world whose clock the server advances.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 extends class_1937 {
    public class_3218(class_5321<class_1937> key) {
        super(key);
    }

    /** One game tick of this world's clock and time of day. */
    public void tickTime() {
        time++;
        // Advances even with doDaylightCycle off, which Minecraft's tickTime does not.
        timeOfDay++;
    }

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }
}
