// Stand-in for the host (GeckoLib): an item model whose files follow its id
// (geo/item/<id>.geo.json, animations/item/<id>.animation.json, textures/item/<id>.png).
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoAnimatable;

public class DefaultedItemGeoModel<T extends GeoAnimatable> extends GeoModel<T> {
    private final ResourceLocation id;

    public DefaultedItemGeoModel(ResourceLocation id) {
        this.id = id;
    }

    @Override
    public ResourceLocation getModelResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "geo/item/" + id.getPath() + ".geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
    }

    @Override
    public ResourceLocation getAnimationResource(T animatable) {
        return ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "animations/item/" + id.getPath() + ".animation.json");
    }
}
