/*
 * Turns clicks in the faction menus into FactionManager actions or menu changes. onInventoryClick
 * recognises a menu by its plain-text title and cancels the click so no item can be moved. It then
 * ignores empty slots and the player's own inventory, and dispatches on the exact title and the
 * clicked material. Actions that succeed either reopen the main menu so it shows fresh state, or
 * close the inventory.
 */
package fr.soltario.faction;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

public class FactionListener implements Listener {

    private final FactionManager factionManager;
    private final FactionGUI factionGUI;

    public FactionListener(FactionManager factionManager, FactionGUI factionGUI) {
        this.factionManager = factionManager;
        this.factionGUI = factionGUI;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The pattern match binds player and skips clickers that are not players.
        if (!(event.getWhoClicked() instanceof Player player)) return;

        Component title = event.getView().title();
        if (!FactionGUI.isFactionInventory(title)) return;

        // Cancelling comes before the empty-slot and slot-range checks, so no click can move items
        // while a faction menu is open.
        event.setCancelled(true);

        ItemStack clicked = event.getCurrentItem();
        if (clicked == null || clicked.getType() == Material.AIR) return;
        // Items in the player's own inventory below the menu are no buttons.
        if (event.getRawSlot() >= event.getInventory().getSize()) return;

        String titleText = PlainTextComponentSerializer.plainText().serialize(title);

        // Exact titles first: both also start with "Faction"
        if (titleText.equals(FactionGUI.TITLE_MEMBERS)) {
            // Only the arrow acts here. Heads in the member list do nothing.
            if (clicked.getType() == Material.ARROW) factionGUI.openMain(player);
        } else if (titleText.equals(FactionGUI.TITLE_LIST)) {
            if (clicked.getType() == Material.ARROW) factionGUI.openMain(player);
        } else if (titleText.startsWith("Faction")) {
            handleMainClick(player, clicked);
        }
    }

    private void handleMainClick(Player player, ItemStack clicked) {
        // Materials with no case, such as the info BOOK, fall through this switch statement
        // without any effect.
        switch (clicked.getType()) {
            case PLAYER_HEAD -> factionGUI.openMembersList(player);
            case WRITABLE_BOOK -> factionGUI.openFactionList(player);
            case LEVER -> {
                // The faction is read again because it may have changed since the menu opened. The
                // toggle inverts the current value.
                Faction faction = factionManager.getPlayerFaction(player.getUniqueId());
                if (faction == null) return;
                boolean newValue = !faction.isPrivate();
                // setPrivate returns false for non-managers. In that case nothing is sent and the
                // menu stays as it is.
                if (factionManager.setPrivate(player.getUniqueId(), newValue)) {
                    player.sendMessage(Component.text("Faction passée en "
                            + (newValue ? "PRIVÉE" : "PUBLIQUE") + ".", NamedTextColor.GREEN));
                    // Reopening redraws the lever's label for the new state.
                    factionGUI.openMain(player);
                }
            }
            case TNT -> {
                // disbandFaction returns false unless the clicker is the faction's leader.
                if (factionManager.disbandFaction(player.getUniqueId())) {
                    player.sendMessage(Component.text("Faction dissoute.", NamedTextColor.GREEN));
                    player.closeInventory();
                } else {
                    player.sendMessage(Component.text("Erreur.", NamedTextColor.RED));
                }
            }
            case IRON_DOOR -> {
                // leaveFaction returns false for the leader, so the error message is shown in that
                // case.
                if (factionManager.leaveFaction(player.getUniqueId())) {
                    player.sendMessage(Component.text("Tu as quitté la faction.", NamedTextColor.GREEN));
                    player.closeInventory();
                } else {
                    player.sendMessage(Component.text("Erreur.", NamedTextColor.RED));
                }
            }
            // The emerald only appears in the no-faction menu. Factions are created by command,
            // not from the menu.
            case EMERALD -> {
                player.closeInventory();
                player.sendMessage(Component.text("Pour créer une faction : /faction create <nom>", NamedTextColor.YELLOW));
            }
        }
    }
}
