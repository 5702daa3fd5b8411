// Stand-in for GeckoLib 4's software.bernie.geckolib.core.animation.AnimationController (the real one is not served here).
package software.bernie.geckolib.core.animation;

import java.util.Set;
import javax.annotation.Nullable;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T extends GeoEntity> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private Set<String> animations = Set.of();
    private RawAnimation current;

    // transitionTicks only blends between animations: nothing is posed here
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public String getName() {
        return this.name;
    }

    void process(boolean moving, Set<String> animations) {
        this.animations = animations;
        // The returned PlayState is ignored, so a handler cannot stop the animation as it can in
        // GeckoLib.
        this.handler.handle(new AnimationState<>(this, moving));
    }

    public void setAnimation(RawAnimation animation) {
        for (RawAnimation.Stage stage : animation.getAnimationStages()) {
            if (!this.animations.contains(stage.animationName())) {
                // An unknown name throws here; GeckoLib logs it instead.
                throw new IllegalStateException("no animation " + stage.animationName() + " for " + this.animatable.getClass().getSimpleName());
            }
        }
        this.current = animation;
    }

    @Nullable
    public String getCurrentAnimationName() { // host: the first stage of the current animation
        return this.current == null || this.current.getAnimationStages().isEmpty() ? null : this.current.getAnimationStages().get(0).animationName();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }
}
