// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.GoalSelector (the real one is not served here).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) { // addGoal (kept in priority order)
        int i = 0;
        while (i < this.goals.size() && this.goals.get(i).priority <= priority) i++;
        this.goals.add(i, new Entry(priority, goal));
    }

    // stop what can't continue, start usable goals whose flags are free or held by a goal of a higher number, tick the running
    public void tick() {
        for (Entry e : this.goals) {
            if (e.running && !e.goal.m_8045_()) this.stop(e);
        }
        for (Entry e : this.goals) {
            if (e.running || !this.flagsAvailable(e) || !e.goal.m_8036_()) continue;
            for (Goal.Flag flag : e.goal.getFlags()) {
                Entry holder = this.locks.get(flag);
                if (holder != null) this.stop(holder);
                this.locks.put(flag, e);
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : this.goals) {
            if (e.running) e.goal.m_8037_();
        }
    }

    public List<Goal> runningGoals() {
        return this.goals.stream().filter(e -> e.running).map(e -> e.goal).toList();
    }

    private boolean flagsAvailable(Entry e) {
        for (Goal.Flag flag : e.goal.getFlags()) {
            Entry holder = this.locks.get(flag);
            // A running holder is replaced even when it is not interruptable, unlike Minecraft,
            // whose selector lets a lower-numbered goal take a flag only from an interruptable
            // holder.
            if (holder != null && holder.priority <= e.priority) return false;
        }
        return true;
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.m_8041_();
        this.locks.values().removeIf(holder -> holder == e);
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
