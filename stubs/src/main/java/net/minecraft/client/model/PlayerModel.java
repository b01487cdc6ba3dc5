// Stand-in for the host (Minecraft): the player model, with its pants layer over the legs.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart leftPants = new ModelPart();
    public final ModelPart rightPants = new ModelPart();
}
