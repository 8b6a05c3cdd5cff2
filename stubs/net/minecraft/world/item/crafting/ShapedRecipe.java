// Stand-in for Minecraft's ShapedRecipe (not the real class): only its reading of a result stack from JSON (item, count, nbt).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public class ShapedRecipe {
    public static Item m_151278_(JsonObject json) {
        if (!json.has("item")) throw new JsonSyntaxException("Missing item, expected to find a string");
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        // Air fails here as an unknown item; the game rejects it with a separate "Invalid item"
        // message.
        if (item == null || item == Items.f_41852_) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return item;
    }

    public static ItemStack m_151274_(JsonObject json) {
        Item item = m_151278_(json);
        int count = json.has("count") ? json.get("count").getAsInt() : 1;
        if (count < 1) throw new JsonSyntaxException("Invalid output count: " + count);
        ItemStack stack = new ItemStack(item, count);
        if (json.has("nbt")) {
            JsonElement nbt = json.get("nbt");
            try {
                stack.m_41751_(TagParser.m_129359_(nbt.isJsonPrimitive() ? nbt.getAsString() : nbt.toString()));
            } catch (CommandSyntaxException e) {
                throw new JsonSyntaxException("Invalid NBT Entry: " + e.getMessage());
            }
        }
        return stack;
    }
}
