// Stand-in for the host (Superb Warfare): a vehicle model; at each render it takes the vehicle's
// turret angles and gives every bone the transform its subclass names for it.
package com.atsuishio.superbwarfare.client.model.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.GeoVehicleEntity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public abstract class VehicleModel<T extends GeoVehicleEntity> extends GeoModel<T> {
    private float turretYRot;
    private float turretXRot;

    public float getTurretYRot() {
        return turretYRot;
    }

    public float getTurretXRot() {
        return turretXRot;
    }

    /** The transform for a bone, or null to leave it as the geo file has it. */
    public TransformContext<T> collectTransform(String boneName) {
        return null;
    }

    @Override
    public void setCustomAnimations(T vehicle, long instanceId, AnimationState<T> state) {
        turretYRot = vehicle.getTurretYRot();
        turretXRot = vehicle.getTurretXRot();
        for (GeoBone bone : getBones()) {
            TransformContext<T> transform = collectTransform(bone.getName());
            if (transform != null) {
                transform.transform(bone, vehicle, state);
            }
        }
    }

    @FunctionalInterface
    public interface TransformContext<T extends GeoAnimatable> {
        void transform(GeoBone bone, T vehicle, AnimationState<T> state);
    }
}
