// Stand-in for the host (GeckoLib): renders an animated item through its model.
package software.bernie.geckolib.renderer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends Item & GeoAnimatable> extends BlockEntityWithoutLevelRenderer {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void renderByItem(ItemStack stack) {
        model.render((T) stack.getItem(), stack.getItem() + " by " + getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this)));
    }
}
