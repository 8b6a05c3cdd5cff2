/*
 * Reads runic forge recipes from JSON through RecipeManager and checks three things. Key symbols
 * longer than one character, and symbols without a key entry, are rejected with
 * JsonSyntaxException. The result pool rolls its entries in proportion to their weights. The
 * serializer's network write and read give back an equal recipe. RunicHearthTest also uses read to
 * load a custom recipe.
 */
package me.frank.innovation_economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import io.netty.buffer.Unpooled;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe;
import me.frank.innovation_economy.common.recipe.RunicForgeRecipe.DropEntry;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeSerializer;
import org.junit.jupiter.api.Test;

class RunicForgeRecipeTest {
    /**
     * The pool has three entries: one of weight 3, one without a weight, and one with count 2 and
     * no weight. The roll test expects missing weights to count as 1, so the total weight is 5.
     */
    static final String WEIGHTED = """
            {"type": "innovation_economy:runic_forge",
             "key": {"S": {"item": "minecraft:iron_sword"}, "T": [{"item": "innovation_economy:basic_rune_smithing_template"}]},
             "inputs": ["S"], "runics": ["", " , , , ,T"],
             "result": {"entries": [{"item": "innovation_economy:iron_sword_2star", "weight": 3},
                                    {"item": "innovation_economy:iron_sword_3star"}, {"item": "minecraft:diamond", "count": 2}]},
             "cookingtime": 40, "experience": 1.5}""";

    static RunicForgeRecipe read(String json) {
        return (RunicForgeRecipe) RecipeManager.m_44045_(new ResourceLocation("innovation_economy", "test"),
                JsonParser.parseString(json).getAsJsonObject());
    }

    @Test
    void refusesBadKeysAndUnknownSymbols() {
        TestWorld.start();
        read(WEIGHTED);
        // "TT" is a two-character key, and "S,X" lists X, which has no key entry.
        assertThrows(JsonSyntaxException.class, () -> read(WEIGHTED.replace("\"T\":", "\"TT\":")));
        assertThrows(JsonSyntaxException.class, () -> read(WEIGHTED.replace("\"S\"]", "\"S,X\"]")));
    }

    @Test
    void rollsEntriesByWeight() {
        TestWorld.start();
        RunicForgeRecipe recipe = read(WEIGHTED);
        // The fixed seed makes the 5000 rolls come out the same on every run.
        RandomSource random = RandomSource.m_216335_(42L);
        int[] counts = new int[3];
        for (int i = 0; i < 5000; i++) {
            ItemStack out = recipe.rollOutput(new SimpleContainer(20), random);
            for (int e = 0; e < 3; e++) {
                if (ItemStack.m_41728_(out, recipe.getOutputPool().get(e).stack())) counts[e]++;
            }
        }
        // The sum shows each roll matched exactly one entry. With weights 3, 1, 1 out of 5, the
        // expected counts are 5000 × 3/5 = 3000 and 5000 × 1/5 = 1000 each.
        assertEquals(5000, counts[0] + counts[1] + counts[2]);
        assertTrue(Math.abs(counts[0] - 3000) < 150, "weight 3: " + counts[0]);
        assertTrue(Math.abs(counts[1] - 1000) < 100, "weight 1: " + counts[1]);
        assertTrue(Math.abs(counts[2] - 1000) < 100, "weight 1: " + counts[2]);
    }

    @Test
    @SuppressWarnings("unchecked")
    void comesBackEqualOverTheNetwork() {
        TestWorld.start();
        RunicForgeRecipe sent = read(WEIGHTED);
        RecipeSerializer<RunicForgeRecipe> serializer = (RecipeSerializer<RunicForgeRecipe>) sent.m_7707_();
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        serializer.m_6178_(buf, sent);
        RunicForgeRecipe got = serializer.m_8005_(sent.m_6423_(), buf);

        // Zero readable bytes means read consumed exactly what write put in the buffer.
        assertEquals(0, buf.readableBytes());
        assertEquals(sent.m_7527_(), got.m_7527_());
        assertEquals(sent.getOutputPool().size(), got.getOutputPool().size());
        for (int i = 0; i < sent.getOutputPool().size(); i++) {
            DropEntry a = sent.getOutputPool().get(i), b = got.getOutputPool().get(i);
            assertTrue(ItemStack.m_41728_(a.stack(), b.stack()));
            assertEquals(a.weight(), b.weight());
        }
        assertEquals(40, got.getCookingTime());
        assertEquals(1.5F, got.getExperience());
    }
}
