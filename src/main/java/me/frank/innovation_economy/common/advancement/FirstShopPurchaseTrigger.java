/*
 * Defines an advancement criterion whose only condition is the advancement's player predicate. The
 * name given to the constructor becomes its id in the innovation_economy namespace, so one class
 * can back several differently named criteria. Calling trigger on a server player completes each
 * listening instance of that criterion whose player predicate matches.
 */
package me.frank.innovation_economy.common.advancement;

import com.google.gson.JsonObject;

import net.minecraft.advancements.critereon.AbstractCriterionTriggerInstance;
import net.minecraft.advancements.critereon.ContextAwarePredicate;
import net.minecraft.advancements.critereon.DeserializationContext;
import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class FirstShopPurchaseTrigger extends SimpleCriterionTrigger<FirstShopPurchaseTrigger.TriggerInstance> {
    private final ResourceLocation id;

    public FirstShopPurchaseTrigger(String name) {
        this.id = new ResourceLocation("innovation_economy", name);
    }

    public FirstShopPurchaseTrigger() {
        this("first_shop_purchase");
    }

    @Override
    public ResourceLocation m_7295_() {
        return this.id;
    }

    @Override
    protected TriggerInstance m_7214_(JsonObject json, ContextAwarePredicate playerPredicate, DeserializationContext context) {
        return new TriggerInstance(this.id, playerPredicate);
    }

    public void trigger(ServerPlayer player) {
        // The test always passes, so only the player predicate decides.
        this.m_66234_(player, instance -> true);
    }

    public static class TriggerInstance extends AbstractCriterionTriggerInstance {
        public TriggerInstance(ResourceLocation id, ContextAwarePredicate playerPredicate) {
            super(id, playerPredicate);
        }
    }
}
