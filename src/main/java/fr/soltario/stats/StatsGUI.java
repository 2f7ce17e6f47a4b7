/*
 * Builds a 27-slot menu with one player's playtime, badge, home count, kills, deaths, kill/death
 * ratio and blocks broken. It reads each figure from StatsManager, LevelManager and HomeManager
 * when the menu is opened, so the menu is a snapshot that nothing refreshes while it is open. The
 * title starts with TITLE_PREFIX, and isStatsInventory checks a title for that prefix, which lets
 * listeners recognise the menu without keeping a reference to it.
 */
package fr.soltario.stats;

import fr.soltario.home.HomeManager;
import fr.soltario.level.LevelManager;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StatsGUI {

    /**
     * Used both for the title in openStats and for the check in isStatsInventory. Any title
     * starting with this text counts as a stats menu.
     */
    public static final String TITLE_PREFIX = "Stats - ";

    private final StatsManager statsManager;
    private final LevelManager levelManager;
    private final HomeManager homeManager;

    public StatsGUI(StatsManager statsManager, LevelManager levelManager, HomeManager homeManager) {
        this.statsManager = statsManager;
        this.levelManager = levelManager;
        this.homeManager = homeManager;
    }

    public void openStats(Player viewer, Player target) {
        UUID targetId = target.getUniqueId();
        // No holder is given, so the menu is known only by its title. Size 27 is three rows of
        // nine.
        Inventory inventory = Bukkit.createInventory(null, 27,
                Component.text(TITLE_PREFIX + target.getName(), NamedTextColor.DARK_AQUA, TextDecoration.BOLD));

        // Playtime is in whole minutes, so 135 minutes displays as "2h 15min" in slot 10.
        long minutes = levelManager.getPlaytimeMinutes(targetId);
        int kills = statsManager.getKills(targetId);
        int deaths = statsManager.getDeaths(targetId);
        // Deaths count as at least 1, so 5 kills and 0 deaths give 5.0.
        String ratio = String.format(Locale.ROOT, "%.1f", (double) kills / Math.max(deaths, 1));

        // Seven items fill the middle row, slots 10 to 16.
        inventory.setItem(10, createItem(Material.CLOCK, "Temps de jeu", value(minutes / 60 + "h " + minutes % 60 + "min")));
        // The badge supplies its own component, so its styling is kept instead of the yellow that
        // value applies.
        inventory.setItem(11, createItem(Material.NETHER_STAR, "Badge", levelManager.getBadge(targetId).toComponent()));
        // Shows homes used over the limit. For example, two stored names and a limit of 3 show
        // "2/3".
        inventory.setItem(12, createItem(Material.RED_BED, "Homes",
                value(homeManager.getHomeNames(targetId).size() + "/" + homeManager.getMaxHomes())));
        inventory.setItem(13, createItem(Material.DIAMOND_SWORD, "Kills", value(kills)));
        inventory.setItem(14, createItem(Material.SKELETON_SKULL, "Morts", value(deaths)));
        // The ratio is already a string with one decimal and Locale.ROOT, so it always uses a dot:
        // 7 kills and 2 deaths give "3.5".
        inventory.setItem(15, createItem(Material.IRON_SWORD, "K/D", value(ratio)));
        inventory.setItem(16, createItem(Material.IRON_PICKAXE, "Blocs cassés", value(statsManager.getBlocksBroken(targetId))));

        viewer.openInventory(inventory);
    }

    /**
     * Takes any object through String.valueOf, so ints, longs and strings all share the same
     * yellow style.
     */
    private Component value(Object text) {
        return Component.text(String.valueOf(text), NamedTextColor.YELLOW);
    }

    /**
     * Each item gets a bold gold name and exactly one lore line.
     */
    private ItemStack createItem(Material material, String name, Component line) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        // Italic is switched off explicitly because custom item names and lore otherwise render in
        // italics.
        meta.displayName(Component.text(name, NamedTextColor.GOLD, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false));
        meta.lore(List.of(line.decoration(TextDecoration.ITALIC, false)));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Compares only the plain text of the title, ignoring colour and decoration, so the bold
     * dark-aqua title from openStats still matches. A null title gives false.
     */
    public static boolean isStatsInventory(Component title) {
        return title != null && PlainTextComponentSerializer.plainText().serialize(title).startsWith(TITLE_PREFIX);
    }
}
