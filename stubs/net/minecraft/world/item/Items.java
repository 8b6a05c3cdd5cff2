// Stand-in for Minecraft's Items (not the real class): the vanilla items the project names, registered under their real ids when this class loads.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_42418_ = register("netherite_ingot", new Item(new Item.Properties()));
    /**
     * Golden apples, bread and cooked meats have no food properties here, so none can be eaten,
     * unlike in the game, where the enchanted golden apple also always glints.
     */
    public static final Item f_42436_ = register("golden_apple", new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties()));
    public static final Item f_42580_ = register("cooked_beef", new Item(new Item.Properties()));
    public static final Item f_42582_ = register("cooked_chicken", new Item(new Item.Properties()));
    /**
     * Only the stack size of 16 matches the game: this plain item does nothing on use, while the
     * game's ender pearl is thrown.
     */
    public static final Item f_42584_ = register("ender_pearl", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    /**
     * The game also makes netherite items fire resistant, which these properties do not.
     */
    public static final Item f_42393_ = register("netherite_sword", new SwordItem(Tiers.NETHERITE, 3, -2.4F, new Item.Properties()));
    public static final Item f_42396_ = register("netherite_axe", new AxeItem(Tiers.NETHERITE, 5.0F, -3.0F, new Item.Properties()));
    /**
     * Barrier, ore, glowstone and dragon egg are plain items here, so unlike in the game they
     * cannot be placed as blocks.
     */
    public static final Item f_42127_ = register("barrier", new Item(new Item.Properties()));
    public static final Item f_42460_ = register("brick", new Item(new Item.Properties()));
    public static final Item f_150969_ = register("deepslate_diamond_ore", new Item(new Item.Properties()));
    public static final Item f_41960_ = register("glowstone", new Item(new Item.Properties()));
    public static final Item f_42065_ = register("dragon_egg", new Item(new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final Item f_42750_ = register("knowledge_book", new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC)));

    /** The other ids in the mod's default trades: plain items, except tools and armour, which get their kind. */
    private static final String[] TRADE_IDS = (
            "oak_log birch_log spruce_log jungle_log acacia_log dark_oak_log mangrove_log cherry_log bamboo_block crimson_stem warped_stem "
            + "tuff calcite obsidian crying_obsidian blue_ice packed_mud prismarine prismarine_bricks bricks "
            + "rotten_flesh bone arrow gunpowder string spider_eye slime_ball magma_cream ghast_tear blaze_rod phantom_membrane "
            + "prismarine_shard prismarine_crystals shulker_shell leather feather rabbit_hide rabbit_foot ink_sac glow_ink_sac nether_star "
            + "raw_iron raw_copper raw_gold coal lapis_lazuli redstone quartz ancient_debris "
            + "beef porkchop mutton chicken rabbit cod salmon tropical_fish pufferfish apple wheat carrot potato poisonous_potato sugar_cane "
            + "cocoa_beans beetroot pumpkin melon sweet_berries glow_berries chorus_fruit cookie cake pumpkin_pie rabbit_stew bowl "
            + "mushroom_stew beetroot_soup suspicious_stew cooked_porkchop cooked_mutton cooked_rabbit cooked_cod cooked_salmon "
            + "wheat_seeds beetroot_seeds pumpkin_seeds melon_seeds "
            + "coast_armor_trim_smithing_template sentry_armor_trim_smithing_template wild_armor_trim_smithing_template "
            + "dune_armor_trim_smithing_template eye_armor_trim_smithing_template rib_armor_trim_smithing_template "
            + "snout_armor_trim_smithing_template vex_armor_trim_smithing_template tide_armor_trim_smithing_template "
            + "ward_armor_trim_smithing_template spire_armor_trim_smithing_template wayfinder_armor_trim_smithing_template "
            + "shaper_armor_trim_smithing_template silence_armor_trim_smithing_template raiser_armor_trim_smithing_template "
            + "host_armor_trim_smithing_template shroomlight glowstone jack_o_lantern end_rod ochre_froglight verdant_froglight "
            + "pearlescent_froglight").split(" ");
    private static final String[] COLOURS = "white orange magenta light_blue yellow lime pink gray light_gray cyan purple blue brown green red black".split(" ");

    static {
        // Every id here becomes a plain item that stacks to 64, including stews and cake, which
        // the game stacks to 1.
        for (String id : TRADE_IDS) registerPlain(id);
        for (String colour : COLOURS) {
            registerPlain(colour + "_concrete_powder");
            registerPlain(colour + "_dye");
            registerPlain(colour + "_glazed_terracotta");
        }
        Tier[] tiers = {Tiers.WOOD, Tiers.STONE, Tiers.GOLD, Tiers.IRON};
        String[] tierNames = {"wooden", "stone", "golden", "iron"};
        float[][] axe = {{6.0F, -3.2F}, {7.0F, -3.2F}, {6.0F, -3.0F}, {6.0F, -3.1F}};
        int[][] hoe = {{0, -3}, {-1, -2}, {0, -3}, {-2, -1}};
        for (int i = 0; i < tiers.length; i++) {
            Tier tier = tiers[i];
            String name = tierNames[i];
            if (tier != Tiers.IRON) registerIfAbsent(name + "_sword", new SwordItem(tier, 3, -2.4F, new Item.Properties()));
            registerIfAbsent(name + "_shovel", new DiggerItem(1.5F, -3.0F, tier, BlockTags.f_144283_, new Item.Properties()));
            registerIfAbsent(name + "_pickaxe", new DiggerItem(1.0F, -2.8F, tier, BlockTags.f_144282_, new Item.Properties()));
            registerIfAbsent(name + "_axe", new AxeItem(tier, axe[i][0], axe[i][1], new Item.Properties()));
            registerIfAbsent(name + "_hoe", new DiggerItem(hoe[i][0], hoe[i][1], tier, BlockTags.f_144281_, new Item.Properties()));
        }
        ArmorMaterial[] materials = {ArmorMaterials.LEATHER, ArmorMaterials.GOLD, ArmorMaterials.CHAIN, ArmorMaterials.IRON};
        String[] materialNames = {"leather", "golden", "chainmail", "iron"};
        for (int i = 0; i < materials.length; i++) {
            for (ArmorItem.Type type : ArmorItem.Type.values()) {
                registerIfAbsent(materialNames[i] + "_" + type.m_266355_(), new ArmorItem(materials[i], type, new Item.Properties()));
            }
        }
    }

    private static void registerPlain(String path) {
        registerIfAbsent(path, new Item(new Item.Properties()));
    }

    private static void registerIfAbsent(String path, Item item) {
        if (!ForgeRegistries.ITEMS.containsKey(new ResourceLocation("minecraft", path))) register(path, item);
    }

    private static <T extends Item> T register(String path, T item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
        return item;
    }
}
