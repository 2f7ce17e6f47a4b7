/*
 * Builds the market's chest menus: a main page of category icons, a page of listings for one
 * category, and a page of listings for one material. Clickable items carry a persistent-data tag,
 * either the category name or the listing UUID, which the click listener reads back to decide what
 * to do. Menus are recognised later only by their title text, through the static is...Inventory
 * checks. Both listing pages share a layout: up to 45 listings in the top five rows and a back
 * arrow in the bottom row.
 */
package fr.soltario.shop;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

public class MarketGUI {

    /**
     * TITLE_CATEGORY starts with this text, so the main-menu check must use exact equality and not
     * startsWith, or every category page would also count as the main menu.
     */
    public static final String TITLE_MAIN = "Marché";
    public static final String TITLE_CATEGORY = TITLE_MAIN + " - ";
    public static final String TITLE_SEARCH = "Recherche - ";

    private final MarketManager marketManager;
    /**
     * listingKey holds a listing UUID as a string, and categoryKey holds a MarketCategory constant
     * name; the listener reads both through the getters below.
     */
    private final NamespacedKey listingKey;
    private final NamespacedKey categoryKey;

    public MarketGUI(JavaPlugin plugin, MarketManager marketManager) {
        this.marketManager = marketManager;
        this.listingKey = new NamespacedKey(plugin, "market_listing");
        this.categoryKey = new NamespacedKey(plugin, "market_category");
    }

    public NamespacedKey getListingKey() { return listingKey; }
    public NamespacedKey getCategoryKey() { return categoryKey; }

    public void openMain(Player player) {
        // 27 slots gives three rows.
        Inventory inv = Bukkit.createInventory(null, 27,
                Component.text(TITLE_MAIN, NamedTextColor.DARK_GREEN, TextDecoration.BOLD));

        // Six slots in the middle row, leaving the centre slot 13 empty. The loop stops at the
        // shorter of the two arrays, so categories beyond the sixth would get no icon.
        int[] slots = {10, 11, 12, 14, 15, 16};
        MarketCategory[] cats = MarketCategory.values();

        for (int i = 0; i < cats.length && i < slots.length; i++) {
            MarketCategory cat = cats[i];
            ItemStack item = new ItemStack(cat.getIcon());
            ItemMeta meta = item.getItemMeta();
            meta.displayName(Component.text(cat.getDisplay(), NamedTextColor.GOLD, TextDecoration.BOLD)
                    .decoration(TextDecoration.ITALIC, false));

            List<Component> lore = new ArrayList<>();
            // Each call scans every listing, so opening this menu makes one full pass per
            // category.
            lore.add(Component.text(marketManager.countByCategory(cat) + " annonce(s)",
                    NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
            lore.add(Component.text("Clic pour voir", NamedTextColor.YELLOW)
                    .decoration(TextDecoration.ITALIC, false));
            meta.lore(lore);
            // Stores the enum constant name, which the listener turns back into a category with
            // valueOf.
            meta.getPersistentDataContainer().set(categoryKey, PersistentDataType.STRING, cat.name());
            item.setItemMeta(meta);
            inv.setItem(slots[i], item);
        }
        player.openInventory(inv);
    }

    public void openCategory(Player player, MarketCategory category) {
        List<Listing> listings = marketManager.getByCategory(category);
        // 54 slots give six rows: slots 0 to 44 hold listings and the bottom row (45 to 53) is for
        // navigation.
        Inventory inv = Bukkit.createInventory(null, 54,
                Component.text(TITLE_CATEGORY + category.getDisplay(),
                        NamedTextColor.DARK_GREEN, TextDecoration.BOLD));

        int slot = 0;
        for (Listing listing : listings) {
            // Listings past the 45th are not shown, and there is no further page.
            if (slot >= 45) break;
            inv.setItem(slot++, toDisplayItem(listing));
        }

        // Bouton retour
        ItemStack back = new ItemStack(Material.ARROW);
        ItemMeta backMeta = back.getItemMeta();
        backMeta.displayName(Component.text("← Retour", NamedTextColor.YELLOW)
                .decoration(TextDecoration.ITALIC, false));
        back.setItemMeta(backMeta);
        // Slot 49 is the middle of the bottom row.
        inv.setItem(49, back);

        player.openInventory(inv);
    }

    public void openSearch(Player player, Material material) {
        List<Listing> listings = marketManager.getByMaterial(material);
        // Lower-cases the name and turns underscores into spaces, e.g. DIAMOND_SWORD becomes
        // "diamond sword".
        String matName = material.name().toLowerCase().replace('_', ' ');
        Inventory inv = Bukkit.createInventory(null, 54,
                Component.text(TITLE_SEARCH + matName,
                        NamedTextColor.DARK_GREEN, TextDecoration.BOLD));

        int slot = 0;
        for (Listing listing : listings) {
            if (slot >= 45) break;
            inv.setItem(slot++, toDisplayItem(listing));
        }

        // The barrier goes in slot 22 only when no listing was placed, so it never covers one.
        if (listings.isEmpty()) {
            ItemStack none = new ItemStack(Material.BARRIER);
            ItemMeta noneMeta = none.getItemMeta();
            noneMeta.displayName(Component.text("Aucune annonce pour cet item", NamedTextColor.RED)
                    .decoration(TextDecoration.ITALIC, false));
            none.setItemMeta(noneMeta);
            inv.setItem(22, none);
        }

        ItemStack back = new ItemStack(Material.ARROW);
        ItemMeta backMeta = back.getItemMeta();
        backMeta.displayName(Component.text("← Retour", NamedTextColor.YELLOW)
                .decoration(TextDecoration.ITALIC, false));
        back.setItemMeta(backMeta);
        inv.setItem(49, back);

        player.openInventory(inv);
    }

    private ItemStack toDisplayItem(Listing listing) {
        ItemStack item = listing.getItem();
        ItemMeta meta = item.getItemMeta();
        // Keeps any lore the item already has and appends the market lines after it.
        List<Component> lore = meta.lore() != null ? new ArrayList<>(meta.lore()) : new ArrayList<>();

        lore.add(Component.empty());
        lore.add(Component.text("✦ Vendeur : ", NamedTextColor.AQUA, TextDecoration.BOLD)
                .append(Component.text(listing.getSellerName(), NamedTextColor.WHITE))
                .decoration(TextDecoration.ITALIC, false));
        lore.add(Component.text("Quantité: " + item.getAmount(), NamedTextColor.GRAY)
                .decoration(TextDecoration.ITALIC, false));
        lore.add(Component.text("Prix: " + listing.getPrice() + "$ / unité", NamedTextColor.GOLD, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false));
        // The price is per unit, so the total is price times stack size, e.g. 12 × 16 = 192.
        long total = listing.getPrice() * item.getAmount();
        lore.add(Component.text("Total: " + total + "$", NamedTextColor.GOLD)
                .decoration(TextDecoration.ITALIC, false));
        lore.add(Component.empty());
        lore.add(Component.text("Clic gauche → Acheter", NamedTextColor.GREEN)
                .decoration(TextDecoration.ITALIC, false));

        meta.lore(lore);
        // The listing id tag is what lets the listener tell a listing apart from the back arrow,
        // even when the listed item is itself an arrow.
        meta.getPersistentDataContainer().set(listingKey, PersistentDataType.STRING, listing.getId().toString());
        item.setItemMeta(meta);
        return item;
    }

    public static boolean isMainInventory(Component title) {
        // The plain-text serializer drops colour and bold, so only the title text is compared.
        return title != null && PlainTextComponentSerializer.plainText().serialize(title).equals(TITLE_MAIN);
    }

    public static boolean isCategoryInventory(Component title) {
        return title != null && PlainTextComponentSerializer.plainText().serialize(title).startsWith(TITLE_CATEGORY);
    }

    public static boolean isSearchInventory(Component title) {
        return title != null && PlainTextComponentSerializer.plainText().serialize(title).startsWith(TITLE_SEARCH);
    }
}
