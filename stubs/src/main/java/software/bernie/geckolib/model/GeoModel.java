// Stand-in for the host (GeckoLib): a model's geo, animation and texture files, and its rendering:
// the files must exist, every controller's clip must be in the animation file, and each bone of
// the geo file gets the model's transform. Each controller and bone is printed as one line.
package software.bernie.geckolib.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.cache.object.GeoBone;
import standin.Out;
import standin.Resources;

public abstract class GeoModel<T extends GeoAnimatable> {
    private List<GeoBone> bones = List.of();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {
    }

    public List<GeoBone> getBones() {
        return bones;
    }

    public void render(T animatable, String label) {
        JsonObject geo = Resources.asset(getModelResource(animatable), "geo");
        JsonObject clips = Resources.asset(getAnimationResource(animatable), "animation").getAsJsonObject("animations");
        ResourceLocation texture = getTextureResource(animatable);
        if (!Resources.exists("assets/" + texture.getNamespace() + "/" + texture.getPath())) {
            throw new IllegalStateException("missing texture file " + texture);
        }
        Out.print("render " + label + " with " + getModelResource(animatable));
        for (AnimationController<?> controller : animatable.getAnimatableInstanceCache().getManager().getAnimationControllers()) {
            RawAnimation playing = controller.process();
            if (playing == null) {
                Out.print("  controller " + controller.getName() + ": stopped");
                continue;
            }
            for (String clip : playing.getClipNames()) {
                // A clip missing from the animation file throws here, while GeckoLib logs an error
                // for the unknown animation and does not play it.
                if (clips == null || !clips.has(clip)) {
                    throw new IllegalStateException("animation " + clip + " is not in " + getAnimationResource(animatable));
                }
            }
            Out.print(String.format("  controller %s: %s speed %.2f%s", controller.getName(), playing,
                    controller.getAnimationSpeed(), controller.wasReset() ? " (restarted)" : ""));
        }
        List<GeoBone> read = new ArrayList<>();
        for (JsonElement bone : geo.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().getAsJsonArray("bones")) {
            read.add(new GeoBone(bone.getAsJsonObject().get("name").getAsString()));
        }
        bones = read;
        // The instance id is fixed at 0, whereas GeckoLib passes the id of the instance being
        // rendered.
        setCustomAnimations(animatable, 0, new AnimationState<>(animatable, null));
        bones.forEach(bone -> Out.print("  " + bone));
    }
}
