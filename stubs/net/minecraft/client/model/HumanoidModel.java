// Stand-in for Minecraft's HumanoidModel (not the real class): an inert humanoid model with its parts and arm poses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_;
    public final ModelPart f_102809_;
    public final ModelPart f_102810_;
    public final ModelPart f_102811_;
    public final ModelPart f_102812_;
    public final ModelPart f_102813_;
    public final ModelPart f_102814_;
    public ArmPose f_102815_ = ArmPose.EMPTY;
    public ArmPose f_102816_ = ArmPose.EMPTY;

    public HumanoidModel(ModelPart root) {
        this.f_102808_ = root.getChild("head");
        this.f_102809_ = root.getChild("hat");
        this.f_102810_ = root.getChild("body");
        this.f_102811_ = root.getChild("right_arm");
        this.f_102812_ = root.getChild("left_arm");
        this.f_102813_ = root.getChild("right_leg");
        this.f_102814_ = root.getChild("left_leg");
    }

    /** Poses nothing: no model is drawn. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    /**
     * Lists fewer poses than Minecraft's ArmPose, which also has CROSSBOW_HOLD and marks which
     * poses are two-handed.
     */
    public enum ArmPose {
        EMPTY, ITEM, BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE, SPYGLASS
    }
}
