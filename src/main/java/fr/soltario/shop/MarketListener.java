/*
 * Reacts to clicks inside the three market menus and to player joins. A menu is recognised by its
 * view title, and every click in it is cancelled so nothing can be moved. The click then either
 * opens a category (from a category tag), returns to the main menu (from an untagged arrow) or
 * attempts a purchase (from a listing tag) through MarketManager.buy. On a purchase, the item goes
 * to the buyer's inventory and any overflow is dropped at their feet. A join hands over items owed
 * from listings removed while the seller was offline.
 */
package fr.soltario.shop;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

public class MarketListener implements Listener {

    private final MarketGUI marketGUI;
    private final MarketManager marketManager;

    public MarketListener(MarketGUI marketGUI, MarketManager marketManager) {
        this.marketGUI = marketGUI;
        this.marketManager = marketManager;
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        // Ignores non-player clickers and binds the clicker as player for the rest of the method.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        Component title = event.getView().title();
        boolean isMain = MarketGUI.isMainInventory(title);
        boolean isCategory = MarketGUI.isCategoryInventory(title);
        boolean isSearch = MarketGUI.isSearchInventory(title);

        // Any inventory whose title matches none of the three menus is left to other handlers,
        // uncancelled.
        if (!isMain && !isCategory && !isSearch) return;

        // Cancelling happens before the item checks, so clicks on empty slots or in the player's
        // own inventory are blocked too.
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;
        // Items in the player's own inventory below the menu are no buttons.
        if (event.getRawSlot() >= event.getInventory().getSize()) return;

        ItemMeta meta = clicked.getItemMeta();
        if (meta == null) return;

        // Menu principal → ouvrir catégorie
        if (isMain) {
            String catName = meta.getPersistentDataContainer()
                    .get(marketGUI.getCategoryKey(), PersistentDataType.STRING);
            // Main-menu items with no category tag do nothing.
            if (catName == null) return;
            try {
                // valueOf throws IllegalArgumentException for a name that is not a constant, which
                // is caught and ignored.
                marketGUI.openCategory(player, MarketCategory.valueOf(catName));
            } catch (IllegalArgumentException ignored) {}
            return;
        }

        // Bouton retour (une flèche mise en vente porte la clé d'annonce)
        if (clicked.getType() == Material.ARROW
                && !meta.getPersistentDataContainer().has(marketGUI.getListingKey(), PersistentDataType.STRING)) {
            marketGUI.openMain(player);
            return;
        }

        // Clic sur une annonce → tenter l'achat
        String idStr = meta.getPersistentDataContainer()
                .get(marketGUI.getListingKey(), PersistentDataType.STRING);
        // Untagged items such as the barrier do nothing.
        if (idStr == null) return;

        UUID listingId;
        try { listingId = UUID.fromString(idStr); } catch (IllegalArgumentException e) { return; }

        // The listing may have been bought or removed after this menu was built, so the stale menu
        // is closed.
        Listing listing = marketManager.getListing(listingId);
        if (listing == null) {
            player.sendMessage(Component.text("Cette annonce n'existe plus.", NamedTextColor.RED));
            player.closeInventory();
            return;
        }
        // Checked here to give a specific message, although buy also refuses a self-purchase.
        if (listing.getSeller().equals(player.getUniqueId())) {
            player.sendMessage(Component.text("Tu ne peux pas acheter ta propre annonce. (/sell pour gérer)", NamedTextColor.RED));
            return;
        }

        // buy returns null when the listing is gone, belongs to the buyer or costs more than the
        // balance, and all three share one message.
        ItemStack bought = marketManager.buy(player.getUniqueId(), listingId);
        if (bought == null) {
            player.sendMessage(Component.text("Achat impossible (solde insuffisant ou annonce disparue).", NamedTextColor.RED));
            return;
        }

        // addItem returns the stacks that did not fit, which are dropped at the player's location
        // so nothing paid for is lost.
        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(bought);
        for (ItemStack drop : leftover.values())
            player.getWorld().dropItemNaturally(player.getLocation(), drop);

        String name = bought.getType().name().toLowerCase().replace('_', ' ');
        // Uses the price captured before the purchase, e.g. 16 items at 12 shows 192$.
        player.sendMessage(Component.text("Acheté " + bought.getAmount() + "x " + name + " pour " + listing.getPrice() * bought.getAmount() + "$ !", NamedTextColor.GREEN));
        // Reopens the page for the bought item's category to show the updated listings, even when
        // the purchase was made from a search page.
        marketGUI.openCategory(player, MarketCategory.of(bought.getType()));
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        marketManager.deliverPendingReturns(event.getPlayer());
    }
}
