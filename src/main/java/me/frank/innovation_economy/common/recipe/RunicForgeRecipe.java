/*
 * Defines a forge recipe that matches a container of twenty slots, ten input slots (0–9) and ten
 * runic slots (10–19), and produces an item picked by weight from an output pool, with NBT carried
 * over from a tagged material. Serializer reads recipes from JSON, where two grids of
 * comma-separated symbols resolve through one shared key to ingredients, and also writes and reads
 * them over the network in a fixed field order. rollOutput draws a weighted result, while m_5874_
 * builds from defaultOutput; both pass their stack through applyNbtTransfer.
 */
package me.frank.innovation_economy.common.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RunicForgeRecipe implements Recipe<SimpleContainer> {

    private final ResourceLocation id;
    private final ItemStack defaultOutput;
    /**
     * Weighted result candidates in declaration order; the first entry also supplies
     * defaultOutput.
     */
    private final List<DropEntry> outputPool;

    /**
     * Both grids hold ten ingredients laid out row-major as two rows of five, as built by
     * parseGrid and m_8005_, and matching and writing index them 0 to 9 directly.
     */
    private final NonNullList<Ingredient> inputIngredients;
    private final NonNullList<Ingredient> runicIngredients;
    private final int cookingTime;
    private final float experience;

    public RunicForgeRecipe(ResourceLocation id, List<DropEntry> outputPool, NonNullList<Ingredient> inputs, NonNullList<Ingredient> runics, int cookingTime, float experience) {
        this.id = id;
        this.outputPool = outputPool;
        // An empty pool gives f_41583_; otherwise defaultOutput is the first entry's own stack
        // object rather than a separate one, and every later use of it goes through m_41777_
        // first.
        this.defaultOutput = outputPool.isEmpty() ? ItemStack.f_41583_ : outputPool.get(0).stack();
        this.inputIngredients = inputs;
        this.runicIngredients = runics;
        this.cookingTime = cookingTime;
        this.experience = experience;
    }

    /** Helper to find the first tagged material in the container and transfer its NBT to the output. */
    private ItemStack applyNbtTransfer(ItemStack finalOutput, SimpleContainer container) {
        if (finalOutput.m_41619_()) return finalOutput;

        // Scans both grids, slots 0 to 19, and stops at the first stack that passes the checks, so
        // only one material's tag is merged even when several would qualify.
        for (int i = 0; i < 20; i++) {
            ItemStack stackInSlot = container.m_8020_(i);
            // Copy NBT if the material has it AND it's not the same item as the result
            if (!stackInSlot.m_41619_() && stackInSlot.m_41782_() && !stackInSlot.m_150930_(finalOutput.m_41720_())) {
                // A tagged stack failing all three of these item checks is skipped and the scan
                // moves on to the next slot.
                if (stackInSlot.m_41792_() || stackInSlot.m_41763_() || stackInSlot.m_41720_().m_41465_()) {
                    CompoundTag originalTag = stackInSlot.m_41783_().m_6426_();
                    CompoundTag finalTag = finalOutput.m_41784_();
                    finalTag.m_128391_(originalTag); // Merge material NBT into new item's NBT
                    finalOutput.m_41751_(finalTag);
                    return finalOutput; // Found our NBT, return immediately!
                }
            }
        }
        return finalOutput;
    }

    /**
     * Example: with weights 3 and 1 the total is 4; subtracting the first weight from the roll r
     * gives r - 3, which is negative for r below 3, so those rolls pick the first entry and a roll
     * of 3 falls through to the second.
     */
    public ItemStack rollOutput(SimpleContainer container, RandomSource random) {
        if (outputPool.isEmpty()) return ItemStack.f_41583_;

        ItemStack finalOutput = ItemStack.f_41583_;
        int totalWeight = 0;
        // Weights are summed as int with no sign check, so zero or negative weights lower the
        // total, and a total of zero or less skips the draw and uses defaultOutput.
        for (DropEntry entry : outputPool) totalWeight += entry.weight();

        if (totalWeight > 0) {
            int roll = random.m_188503_(totalWeight);
            boolean found = false;
            for (DropEntry entry : outputPool) {
                roll -= entry.weight();
                if (roll < 0) {
                    finalOutput = entry.stack().m_41777_();
                    found = true;
                    break;
                }
            }
            // Keeps a result defined if the loop finishes without the roll dropping below zero.
            if (!found) finalOutput = defaultOutput.m_41777_();
        } else {
            finalOutput = defaultOutput.m_41777_();
        }

        // The NBT transfer applies to whichever stack was chosen, including the defaultOutput
        // fallback.
        return applyNbtTransfer(finalOutput, container);
    }

    /**
     * Slot i must pass input ingredient i and slot 10 + i must pass runic ingredient i; positions
     * are fixed, so no shifted or mirrored placement is tried. Cells left blank in a pattern hold
     * f_43901_, so their slots must pass that ingredient's test.
     */
    @Override
    public boolean m_5818_(SimpleContainer container, Level level) {
        for (int i = 0; i < 10; i++) {
            if (!inputIngredients.get(i).test(container.m_8020_(i))) return false;
        }
        for (int i = 0; i < 10; i++) {
            if (!runicIngredients.get(i).test(container.m_8020_(10 + i))) return false;
        }
        return true;
    }

    /**
     * Ignores the weights and builds from defaultOutput, the first pool entry, with material NBT
     * merged in; rollOutput is the weighted path.
     */
    @Override
    public ItemStack m_5874_(SimpleContainer container, RegistryAccess registryAccess) {
        return applyNbtTransfer(defaultOutput.m_41777_(), container);
    }

    /**
     * Width and height are not consulted, because matching reads fixed slot indices.
     */
    @Override public boolean m_8004_(int width, int height) { return true; }
    @Override public ItemStack m_8043_(RegistryAccess registryAccess) { return defaultOutput.m_41777_(); }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return Serializer.INSTANCE; }
    @Override public RecipeType<?> m_6671_() { return Type.INSTANCE; }
    /**
     * Inputs come first and runics second, so index 10 + i here lines up with container slot 10 +
     * i.
     */
    @Override public NonNullList<Ingredient> m_7527_() {
        NonNullList<Ingredient> all = NonNullList.m_122779_();
        all.addAll(this.inputIngredients);
        all.addAll(this.runicIngredients);
        return all;
    }

    public int getCookingTime() { return cookingTime; }
    public float getExperience() { return experience; }
    /**
     * Returns the live list rather than a copy, so any change to it also changes later rolls.
     */
    public List<DropEntry> getOutputPool() { return outputPool; }

    /**
     * One weighted output; its weight counts relative to the sum of all weights in the pool, and
     * it defaults to 1 when read from JSON.
     */
    public record DropEntry(ItemStack stack, int weight) {}

    /**
     * Singleton recipe type whose ID matches the serializer's registry path, runic_forge.
     */
    public static class Type implements RecipeType<RunicForgeRecipe> {
        public static final Type INSTANCE = new Type();
        public static final String ID = "runic_forge";
    }

    public static class Serializer implements RecipeSerializer<RunicForgeRecipe> {
        public static final Serializer INSTANCE = new Serializer();
        public static final ResourceLocation ID = new ResourceLocation("innovation_economy", "runic_forge");

        /**
         * Turns up to two pattern rows into ten cells, at index c + r * 5. Each row is split on
         * commas with trailing empty tokens kept; only the first five tokens count, and only the
         * first character of each trimmed token is looked up. Example: row 1 "A, ,B" sets cell 5
         * to key A, leaves cell 6 blank and sets cell 7 to key B. Extra rows or tokens are
         * ignored, blank tokens keep f_43901_, and a symbol missing from the key throws.
         */
        private static NonNullList<Ingredient> parseGrid(JsonArray patternArray, Map<Character, Ingredient> keyMap) {
            NonNullList<Ingredient> ingredients = NonNullList.m_122780_(10, Ingredient.f_43901_);

            for (int r = 0; r < Math.min(patternArray.size(), 2); r++) {
                String row = GsonHelper.m_13805_(patternArray.get(r), "pattern[" + r + "]");
                String[] tokens = row.split(",", -1);

                for (int c = 0; c < Math.min(tokens.length, 5); c++) {
                    String token = tokens[c].trim();

                    if (!token.isEmpty()) {
                        char symbol = token.charAt(0);
                        Ingredient ing = keyMap.get(symbol);

                        if (ing != null) {
                            ingredients.set(c + (r * 5), ing);
                        } else {
                            throw new JsonSyntaxException("Pattern references symbol '" + symbol + "' but it's not defined in the key");
                        }
                    }
                }
            }
            return ingredients;
        }

        /**
         * Reads result, cookingtime (default 200), experience (default 0), key, inputs and runics.
         * result is either an object holding an entries array of weighted item objects or a single
         * item object, which gets weight 1.
         */
        @Override
        public RunicForgeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Single or Multiple Outputs from the "result" object
            JsonObject resultJson = GsonHelper.m_13930_(json, "result");
            List<DropEntry> outputPool = new ArrayList<>();

            // Each entry's weight defaults to 1; an empty entries array gives an empty pool, so
            // rollOutput then returns f_41583_.
            if (resultJson.has("entries")) {
                JsonArray entriesArray = GsonHelper.m_13933_(resultJson, "entries");
                for (JsonElement element : entriesArray) {
                    JsonObject entryObj = element.getAsJsonObject();
                    ItemStack stack = ShapedRecipe.m_151274_(entryObj);
                    int weight = GsonHelper.m_13824_(entryObj, "weight", 1);
                    outputPool.add(new DropEntry(stack, weight));
                }
            } else {
                ItemStack singleOutput = ShapedRecipe.m_151274_(resultJson);
                outputPool.add(new DropEntry(singleOutput, 1));
            }

            int cookingTime = GsonHelper.m_13824_(json, "cookingtime", 200);
            float experience = GsonHelper.m_13820_(json, "experience", 0.0F);

            // Parse the Keys
            Map<Character, Ingredient> keyMap = new HashMap<>();
            JsonObject keys = GsonHelper.m_13930_(json, "key");
            for (Map.Entry<String, JsonElement> entry : keys.entrySet()) {
                // Keys must be exactly one character because grid tokens are matched by their
                // first character only.
                if (entry.getKey().length() != 1) {
                    throw new JsonSyntaxException("Keys must be only 1 character long, got: " + entry.getKey());
                }
                keyMap.put(entry.getKey().charAt(0), Ingredient.m_43917_(entry.getValue()));
            }

            // Parse the Grids using the Keys
            JsonArray inputsPattern = GsonHelper.m_13933_(json, "inputs");
            NonNullList<Ingredient> inputs = parseGrid(inputsPattern, keyMap);

            // Both grids share one key map, so a symbol names the same ingredient in inputs and
            // runics.
            JsonArray runicsPattern = GsonHelper.m_13933_(json, "runics");
            NonNullList<Ingredient> runics = parseGrid(runicsPattern, keyMap);

            return new RunicForgeRecipe(id, outputPool, inputs, runics, cookingTime, experience);
        }

        /**
         * Reads fields in exactly the order m_6178_ writes them: ten inputs, ten runics, pool size
         * followed by stack and weight pairs, cooking time, then experience. Any change on one
         * side must be mirrored on the other.
         */
        @Nullable
        @Override
        public RunicForgeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buffer) {
            NonNullList<Ingredient> inputs = NonNullList.m_122780_(10, Ingredient.f_43901_);
            for (int i = 0; i < 10; i++) inputs.set(i, Ingredient.m_43940_(buffer));

            NonNullList<Ingredient> runics = NonNullList.m_122780_(10, Ingredient.f_43901_);
            for (int i = 0; i < 10; i++) runics.set(i, Ingredient.m_43940_(buffer));

            int poolSize = buffer.m_130242_();
            List<DropEntry> outputPool = new ArrayList<>();
            for (int i = 0; i < poolSize; i++) {
                ItemStack stack = buffer.m_130267_();
                int weight = buffer.m_130242_();
                outputPool.add(new DropEntry(stack, weight));
            }

            int cookingTime = buffer.m_130242_();
            float experience = buffer.readFloat();

            return new RunicForgeRecipe(id, outputPool, inputs, runics, cookingTime, experience);
        }

        /**
         * Expects ten ingredients in each grid, as parseGrid and m_8005_ provide.
         */
        @Override
        public void m_6178_(FriendlyByteBuf buffer, RunicForgeRecipe recipe) {
            for (int i = 0; i < 10; i++) recipe.inputIngredients.get(i).m_43923_(buffer);
            for (int i = 0; i < 10; i++) recipe.runicIngredients.get(i).m_43923_(buffer);

            buffer.m_130130_(recipe.outputPool.size());
            for (DropEntry entry : recipe.outputPool) {
                buffer.m_130055_(entry.stack());
                buffer.m_130130_(entry.weight());
            }

            buffer.m_130130_(recipe.cookingTime);
            buffer.writeFloat(recipe.experience);
        }
    }
}
