// Stand-in for the host (GeckoLib): an animated entity; a triggered clip is printed and plays at
// the next render.
package software.bernie.geckolib.animatable;

import standin.Out;

public interface GeoEntity extends GeoAnimatable {
    default void triggerAnim(String controllerName, String animName) {
        Out.print(this + " triggerAnim " + controllerName + " " + animName);
        getAnimatableInstanceCache().getManager().tryTriggerAnimation(controllerName, animName);
    }
}
