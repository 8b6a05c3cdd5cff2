// Stand-in for Minecraft's ItemProperties (not the real class): keeps the model properties registered per item and id.
package net.minecraft.client.renderer.item;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new ConcurrentHashMap<>();

    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new ConcurrentHashMap<>()).put(id, function);
    }
}
