// Stand-in for Minecraft's GoalSelector (not the real class): runs a mob's goals by priority, each goal holding its controls while it runs.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /** One tick: running goals that cannot go on stop; in priority order, a goal whose m_8036_ holds and whose controls are free (or held by a lower, interruptable goal) starts; then every running goal ticks. */
    public void tick() {
        for (Entry e : goals) if (e.running && !e.goal.canContinueToUse()) stop(e);
        for (Entry e : goals) {
            if (e.running || !canTakeOver(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = locked.get(flag);
                if (holder != null) stop(holder);
                locked.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : goals) if (e.running) e.goal.tick();
    }

    private boolean canTakeOver(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = locked.get(flag);
            if (holder != null && (holder.priority <= e.priority || !holder.goal.isInterruptable())) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.stop();
        locked.values().removeIf(holder -> holder == e);
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
