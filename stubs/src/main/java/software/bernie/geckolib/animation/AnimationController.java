// Stand-in for the host (GeckoLib): runs its handler at each render; a triggered clip plays over
// whatever the handler chose, at the next render.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerableAnimations = new HashMap<>();
    private RawAnimation currentAnimation;
    private RawAnimation triggeredAnimation;
    private float animationSpeed = 1.0f;
    private boolean reset;

    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.handler = handler;
    }

    public AnimationController<T> triggerableAnim(String name, RawAnimation animation) {
        triggerableAnimations.put(name, animation);
        return this;
    }

    public String getName() {
        return name;
    }

    public float getAnimationSpeed() {
        return animationSpeed;
    }

    public void setAnimationSpeed(float speed) {
        this.animationSpeed = speed;
    }

    public void setAnimation(RawAnimation animation) {
        this.currentAnimation = animation;
    }

    public void forceAnimationReset() {
        reset = true;
    }

    /** Whether the last render restarted the clip from its start. */
    public boolean wasReset() {
        return reset;
    }

    public boolean tryTriggerAnimation(String animName) {
        RawAnimation animation = triggerableAnimations.get(animName);
        if (animation != null) {
            triggeredAnimation = animation;
        }
        return animation != null;
    }

    /** Runs the handler for one render and gives the clip that plays, or null when stopped. */
    public RawAnimation process() {
        reset = false;
        PlayState state = handler.handle(new AnimationState<>(animatable, this));
        RawAnimation playing = triggeredAnimation != null ? triggeredAnimation : state == PlayState.CONTINUE ? currentAnimation : null;
        triggeredAnimation = null;
        return playing;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
