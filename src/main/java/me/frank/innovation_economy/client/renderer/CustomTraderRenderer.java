package me.frank.innovation_economy.client.renderer;

import me.frank.innovation_economy.client.model.CustomTraderModel;
import me.frank.innovation_economy.common.entity.CustomTraderEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renderer for CustomTraderEntity. Each entity shows one of three skins, chosen by its skin id.
 */
public class CustomTraderRenderer extends HumanoidMobRenderer<CustomTraderEntity, CustomTraderModel> {

    // Store all available merchant skins
    private static final ResourceLocation[] TEXTURES = {
            new ResourceLocation("innovation_economy", "textures/entity/trader.png"),
            new ResourceLocation("innovation_economy", "textures/entity/trader_2.png"),
            new ResourceLocation("innovation_economy", "textures/entity/trader_3.png")
    };

    public CustomTraderRenderer(EntityRendererProvider.Context context) {
        // Mount custom model baked from the player layer, with a shadow radius of 0.5
        super(context, new CustomTraderModel(context.m_174023_(ModelLayers.f_171162_)), 0.5F);

        // Vanilla armor rendering layer
        this.m_115326_(new HumanoidArmorLayer(this,
                new HumanoidModel(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(CustomTraderEntity entity) {
        // The skin id indexes TEXTURES directly: 0 is trader.png, 1 is trader_2.png and 2 is
        // trader_3.png.
        int id = entity.getSkinId();
        // Safety check: prevent index out of bounds crash if an unsupported skin ID is written somehow
        if (id < 0 || id >= TEXTURES.length) {
            // Any id outside 0..2, such as -1 or 3, shows the first skin.
            id = 0;
        }
        return TEXTURES[id];
    }
}
