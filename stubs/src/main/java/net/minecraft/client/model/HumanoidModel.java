// Stand-in for the host (Minecraft): a humanoid model whose head follows the look and whose arms
// take their arm pose; a modded pose poses its arm through its transformer.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    public final ModelPart head = new ModelPart();
    public final ModelPart rightArm = new ModelPart();
    public final ModelPart leftArm = new ModelPart();
    public final ModelPart rightLeg = new ModelPart();
    public final ModelPart leftLeg = new ModelPart();
    public ArmPose rightArmPose = ArmPose.EMPTY;
    public ArmPose leftArmPose = ArmPose.EMPTY;

    /**
     * Ignores limbSwing, limbSwingAmount and ageInTicks, whereas Minecraft also uses them to swing
     * the arms and legs.
     */
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.xRot = headPitch * ((float) Math.PI / 180f);
        head.yRot = netHeadYaw * ((float) Math.PI / 180f);
        poseArm(rightArmPose, rightArm, entity, HumanoidArm.RIGHT);
        poseArm(leftArmPose, leftArm, entity, HumanoidArm.LEFT);
    }

    private void poseArm(ArmPose pose, ModelPart arm, T entity, HumanoidArm side) {
        // Sets xRot outright, whereas Minecraft halves the existing xRot before subtracting PI/10.
        arm.xRot = pose == ArmPose.ITEM ? -(float) Math.PI / 10f : 0f;
        if (pose.transformer != null) {
            pose.transformer.applyArmTransform(this, entity, side);
        }
    }

    public enum ArmPose {
        EMPTY(false), ITEM(false);

        private final boolean twoHanded;
        private final IArmPoseTransformer transformer;

        ArmPose(boolean twoHanded) {
            this(twoHanded, null);
        }

        ArmPose(boolean twoHanded, IArmPoseTransformer transformer) {
            this.twoHanded = twoHanded;
            this.transformer = transformer;
        }
    }
}
