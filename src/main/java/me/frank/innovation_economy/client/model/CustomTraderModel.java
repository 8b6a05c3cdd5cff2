/*
 * A PlayerModel for CustomTraderEntity that sets arm poses from the items the entity holds.
 * setHandPoses runs before the superclass m_6973_, so that call already sees f_102816_ and
 * f_102815_ set for this frame. After it returns, each layer part copies the pose of its base
 * part, so the layers follow the animation the superclass just applied.
 */
package me.frank.innovation_economy.client.model;

import me.frank.innovation_economy.common.entity.CustomTraderEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

public class CustomTraderModel extends PlayerModel<CustomTraderEntity> {

    public CustomTraderModel(ModelPart root) {
        super(root, false);
    }

    @Override
    public void m_6973_(CustomTraderEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.setHandPoses(entity);

        // The superclass call comes after the hand poses are set and before the layer copies, and
        // that order must hold.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Keep the outer layer parts aligned with their base parts
        this.f_103374_.m_104315_(this.f_102812_);
        this.f_103375_.m_104315_(this.f_102811_);
        this.f_103376_.m_104315_(this.f_102814_);
        this.f_103377_.m_104315_(this.f_102813_);
        this.f_103378_.m_104315_(this.f_102810_);
        this.f_102809_.m_104315_(this.f_102808_);
    }

    private void setHandPoses(CustomTraderEntity entity) {
        ItemStack mainHandStack = entity.m_21120_(InteractionHand.MAIN_HAND);
        ItemStack offHandStack = entity.m_21120_(InteractionHand.OFF_HAND);

        ArmPose mainPose = getArmPose(entity, mainHandStack, InteractionHand.MAIN_HAND);
        ArmPose offPose = getArmPose(entity, offHandStack, InteractionHand.OFF_HAND);

        // When m_5737_ returns HumanoidArm.RIGHT, the main-hand pose goes to f_102816_ and the
        // off-hand pose to f_102815_. Otherwise the two poses are swapped.
        if (entity.m_5737_() == HumanoidArm.RIGHT) {
            this.f_102816_ = mainPose;
            this.f_102815_ = offPose;
        } else {
            this.f_102816_ = offPose;
            this.f_102815_ = mainPose;
        }
    }

    /**
     * An empty stack gives EMPTY. If m_7655_ equals this hand and m_21212_ is above zero, the
     * stack's UseAnim picks BLOCK, BOW_AND_ARROW, THROW_SPEAR, CROSSBOW_CHARGE or SPYGLASS. Any
     * other UseAnim, or a hand that fails that check, falls through to ITEM.
     */
    private static ArmPose getArmPose(CustomTraderEntity entity, ItemStack stack, InteractionHand hand) {
        if (stack.m_41619_()) {
            return ArmPose.EMPTY;
        } else {
            if (entity.m_7655_() == hand && entity.m_21212_() > 0) {
                UseAnim useanim = stack.m_41780_();
                if (useanim == UseAnim.BLOCK) {
                    return ArmPose.BLOCK;
                }

                if (useanim == UseAnim.BOW) {
                    return ArmPose.BOW_AND_ARROW;
                }

                if (useanim == UseAnim.SPEAR) {
                    return ArmPose.THROW_SPEAR;
                }

                if (useanim == UseAnim.CROSSBOW && hand == entity.m_7655_()) {
                    return ArmPose.CROSSBOW_CHARGE;
                }

                if (useanim == UseAnim.SPYGLASS) {
                    return ArmPose.SPYGLASS;
                }
            }

            return ArmPose.ITEM;
        }
    }
}
