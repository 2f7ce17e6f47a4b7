/*
 * Stores and reads an Excavation level on items. getLevel reads an integer under the
 * soltario:excavation key from the item's persistent data. setLevel writes that integer and
 * rewrites the matching lore line, and createBook builds an enchanted book through setLevel.
 */
package fr.soltario.enchant;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

/**
 * Custom Excavation enchantment: the level is stored in the item's data container and shown as a
 * lore line.
 */
public class ExcavationEnchant {

    /**
     * Highest level. The anvil merge caps at this value, and NUMERALS holds exactly this many
     * entries.
     */
    public static final int MAX_LEVEL = 3;

    private static final String LORE_PREFIX = "Excavation ";
    /**
     * Indexed by level - 1, so setLevel needs a level from 1 to 3. Level 0 or 4 would throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] NUMERALS = {"I", "II", "III"};
    private static final NamespacedKey KEY = new NamespacedKey("soltario", "excavation");

    public int getLevel(ItemStack item) {
        // Null and air give 0 before any meta is read. An item with no value under the key also
        // gives 0.
        if (item == null || item.getType() == Material.AIR) return 0;
        Integer level = item.getItemMeta().getPersistentDataContainer().get(KEY, PersistentDataType.INTEGER);
        return level == null ? 0 : level;
    }

    public void setLevel(ItemStack item, int level) {
        ItemMeta meta = item.getItemMeta();
        meta.getPersistentDataContainer().set(KEY, PersistentDataType.INTEGER, level);
        // The lore is copied into a changeable ArrayList so lines can be removed and added. A
        // missing lore starts as an empty list.
        List<Component> lore = meta.lore() != null ? new ArrayList<>(meta.lore()) : new ArrayList<>();
        // Any previous Excavation line is dropped so only the new level is shown.
        lore.removeIf(line -> PlainTextComponentSerializer.plainText().serialize(line).startsWith(LORE_PREFIX));
        // Example: level 2 adds the gray, non-italic line "Excavation II".
        lore.add(Component.text(LORE_PREFIX + NUMERALS[level - 1], NamedTextColor.GRAY)
                .decoration(TextDecoration.ITALIC, false));
        meta.lore(lore);
        item.setItemMeta(meta);
    }

    public ItemStack createBook(int level) {
        ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
        setLevel(book, level);
        return book;
    }
}
