// Stand-in for GeckoLib 4's software.bernie.geckolib.core.object.PlayState (the real one is not served here).
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE
}
