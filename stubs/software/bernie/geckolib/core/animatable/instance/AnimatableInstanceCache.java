// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache (the real one is not served here).
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;

public class AnimatableInstanceCache {
    private final GeoEntity animatable;
    private AnimatableManager manager;

    public AnimatableInstanceCache(GeoEntity animatable) {
        this.animatable = animatable;
    }

    // host: the animatable's controllers, registered on first use (the animatable is fully built by then)
    public AnimatableManager getManager() {
        if (this.manager == null) this.manager = new AnimatableManager(this.animatable);
        return this.manager;
    }
}
