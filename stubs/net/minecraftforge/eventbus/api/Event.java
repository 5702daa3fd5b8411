// Stand-in for Forge 47's net.minecraftforge.eventbus.api.Event (the real one is not served here).
package net.minecraftforge.eventbus.api;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return this.canceled;
    }

    /**
     * Any event accepts this here. Forge throws when the event is not cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
