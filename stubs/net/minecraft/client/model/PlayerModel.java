// Stand-in for Minecraft's PlayerModel (not the real class): an inert humanoid model with the player's outer layer parts.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public final ModelPart f_103374_;
    public final ModelPart f_103375_;
    public final ModelPart f_103376_;
    public final ModelPart f_103377_;
    public final ModelPart f_103378_;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        this.f_103374_ = root.getChild("left_sleeve");
        this.f_103375_ = root.getChild("right_sleeve");
        this.f_103376_ = root.getChild("left_pants");
        this.f_103377_ = root.getChild("right_pants");
        this.f_103378_ = root.getChild("jacket");
    }
}
