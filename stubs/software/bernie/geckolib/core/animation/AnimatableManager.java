// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animation.AnimatableManager (the real one is not served here).
package software.bernie.geckolib.core.animation;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import software.bernie.geckolib.animatable.GeoEntity;

public class AnimatableManager {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoEntity animatable) {
        animatable.registerControllers(new ControllerRegistrar(this.controllers));
    }

    public Map<String, AnimationController<?>> getAnimationControllers() {
        return Collections.unmodifiableMap(this.controllers);
    }

    // host: runs every controller once, given whether the animatable moves and the animations its file holds
    public void process(boolean moving, Set<String> animations) {
        for (AnimationController<?> controller : this.controllers.values()) controller.process(moving, animations);
    }

    public static final class ControllerRegistrar {
        private final Map<String, AnimationController<?>> controllers;

        ControllerRegistrar(Map<String, AnimationController<?>> controllers) {
            this.controllers = controllers;
        }

        public ControllerRegistrar add(AnimationController<?>... controllers) {
            for (AnimationController<?> controller : controllers) this.controllers.put(controller.getName(), controller);
            return this;
        }
    }
}
