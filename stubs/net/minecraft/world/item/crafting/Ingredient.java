// Stand-in for Minecraft's Ingredient (not the real class): the item stacks a recipe slot accepts (the empty ingredient takes only an empty slot).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** An {"item": id} object, or an array of them. */
    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        List<ItemStack> stacks = new ArrayList<>();
        if (json.isJsonObject()) {
            stacks.add(itemFromJson(json.getAsJsonObject()));
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
            for (JsonElement element : array) {
                if (!element.isJsonObject()) throw new JsonSyntaxException("Expected item to be object");
                stacks.add(itemFromJson(element.getAsJsonObject()));
            }
        } else {
            throw new JsonSyntaxException("Expected item to be object or array of objects");
        }
        return new Ingredient(stacks.toArray(new ItemStack[0]));
    }

    private static ItemStack itemFromJson(JsonObject json) {
        // Only "item" entries are read here; the game also takes "tag" entries, which match every
        // item in an item tag.
        if (!json.has("item")) throw new JsonSyntaxException("An ingredient entry needs an item");
        String id = json.get("item").getAsString();
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null || item == Items.f_41852_) throw new JsonSyntaxException("Unknown item '" + id + "'");
        return new ItemStack(item);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) return true;
        }
        return false;
    }

    public void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.length);
        for (ItemStack item : items) buffer.m_130055_(item);
    }

    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        ItemStack[] stacks = new ItemStack[size];
        for (int i = 0; i < size; i++) stacks[i] = buffer.m_130267_();
        return size == 0 ? f_43901_ : new Ingredient(stacks);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Ingredient other) || other.items.length != items.length) return false;
        for (int i = 0; i < items.length; i++) {
            if (!ItemStack.m_41728_(items[i], other.items[i])) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        for (ItemStack item : items) hash = 31 * hash + item.m_41720_().hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "Ingredient" + Arrays.toString(items);
    }
}
