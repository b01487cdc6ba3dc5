// Stand-in for the host (GeckoLib): gives the host the renderer of a GeckoLib item.
package software.bernie.geckolib.animatable.client;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

public interface GeoRenderProvider {
    default BlockEntityWithoutLevelRenderer getGeoItemRenderer() {
        return null;
    }
}
