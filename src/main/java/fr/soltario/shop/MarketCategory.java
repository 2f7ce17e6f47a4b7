/*
 * Defines six market categories, each with a French display label and an icon material. of() sorts
 * any Material into one of them by testing its name and properties in a fixed order, and the
 * market uses it for filtering and counting.
 */
package fr.soltario.shop;

import org.bukkit.Material;

public enum MarketCategory {
    MINERAIS("Minerais & Ressources", Material.DIAMOND),
    BLOCS("Blocs", Material.STONE),
    OUTILS_ARMURES("Outils & Armures", Material.DIAMOND_PICKAXE),
    NOURRITURE("Nourriture", Material.COOKED_BEEF),
    COMBAT("Combat", Material.DIAMOND_SWORD),
    DIVERS("Divers", Material.CHEST);

    private final String display;
    private final Material icon;

    MarketCategory(String display, Material icon) {
        this.display = display;
        this.icon = icon;
    }

    public String getDisplay() { return display; }
    public Material getIcon() { return icon; }

    /**
     * The order of the tests decides overlaps. Edibility comes first, then combat, tools and
     * armour, ores, blocks, and anything left falls to DIVERS. For example, FISHING_ROD hits the
     * tools test before the _ROD ore test, and RAW_IRON_BLOCK contains RAW_, so it is MINERAIS
     * even though it is a block.
     */
    public static MarketCategory of(Material mat) {
        String n = mat.name();
        if (mat.isEdible()) return NOURRITURE;
        if (n.endsWith("_SWORD") || n.endsWith("_AXE") || n.endsWith("_BOW")
                || n.equals("BOW") || n.equals("CROSSBOW") || n.equals("TRIDENT")
                || n.equals("SHIELD") || n.endsWith("ARROW")
                || n.equals("TOTEM_OF_UNDYING")) return COMBAT;
        if (n.endsWith("_PICKAXE") || n.endsWith("_SHOVEL") || n.endsWith("_HOE")
                || n.endsWith("_HELMET") || n.endsWith("_CHESTPLATE")
                || n.endsWith("_LEGGINGS") || n.endsWith("_BOOTS")
                || n.equals("ELYTRA") || n.equals("FISHING_ROD")
                || n.equals("SHEARS") || n.equals("FLINT_AND_STEEL")) return OUTILS_ARMURES;
        if (n.contains("INGOT") || n.contains("NUGGET") || n.contains("RAW_")
                || n.equals("DIAMOND") || n.equals("EMERALD") || n.equals("COAL")
                || n.equals("REDSTONE") || n.equals("LAPIS_LAZULI") || n.equals("QUARTZ")
                || n.equals("AMETHYST_SHARD") || n.equals("NETHERITE_SCRAP")
                || n.endsWith("_SHARD") || n.endsWith("_SHELL") || n.endsWith("_ROD")
                || n.equals("GUNPOWDER") || n.equals("ENDER_PEARL") || n.equals("BLAZE_ROD"))
            return MINERAIS;
        // Only blocks that none of the earlier tests matched land here, e.g. STONE or
        // DIAMOND_BLOCK; the latter is not equal to DIAMOND, so it skips the ore test.
        if (mat.isBlock()) return BLOCS;
        return DIVERS;
    }
}
