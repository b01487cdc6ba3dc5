// Stand-in for the host (GeckoLib): the controllers of one animatable, by name.
package software.bernie.geckolib.animation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    private final Map<String, AnimationController<?>> controllers = new LinkedHashMap<>();

    public AnimatableManager(GeoAnimatable animatable) {
        ControllerRegistrar registrar = new ControllerRegistrar();
        animatable.registerControllers(registrar);
        registrar.controllers.forEach(controller -> controllers.put(controller.getName(), controller));
    }

    public Collection<AnimationController<?>> getAnimationControllers() {
        return controllers.values();
    }

    /** A controller or triggerable clip that does not exist is an error. */
    public void tryTriggerAnimation(String controllerName, String animName) {
        AnimationController<?> controller = controllers.get(controllerName);
        // GeckoLib's manager quietly ignores a controller or clip that does not exist, and treats
        // a null controller name as any controller. This stub throws instead.
        if (controller == null || !controller.tryTriggerAnimation(animName)) {
            throw new IllegalArgumentException("No triggerable animation " + animName + " in controller " + controllerName);
        }
    }

    public static class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?>... added) {
            controllers.addAll(List.of(added));
            return this;
        }
    }
}
