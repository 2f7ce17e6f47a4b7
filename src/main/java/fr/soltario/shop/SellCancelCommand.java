/*
 * Lets a player withdraw one of their own listings by the 1-based number that /sell shows, and
 * gives the item back. The number indexes the list from getBySeller, that listing's id goes to
 * cancel, and the returned stack is added to the inventory. Whatever does not fit is dropped at
 * the player's location.
 */
package fr.soltario.shop;

import java.util.HashMap;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class SellCancelCommand implements CommandExecutor {

    private final MarketManager marketManager;

    public SellCancelCommand(MarketManager marketManager) {
        this.marketManager = marketManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        if (args.length == 0) {
            player.sendMessage(Component.text("Usage : /sellcancel <numéro> (voir /sell)", NamedTextColor.RED));
            return true;
        }

        // The number is the one shown by /sell, which lists getBySeller in the same order.
        List<Listing> own = marketManager.getBySeller(player.getUniqueId());
        int index;
        // Numbers are shown from 1, so "1" becomes index 0. Non-numbers map to -1, so the range
        // check rejects them along with "0", negatives and numbers past the end of the list.
        try { index = Integer.parseInt(args[0]) - 1; } catch (NumberFormatException e) { index = -1; }
        if (index < 0 || index >= own.size()) {
            player.sendMessage(Component.text("Numéro invalide. /sell pour voir tes annonces.", NamedTextColor.RED));
            return true;
        }

        ItemStack item = marketManager.cancel(player.getUniqueId(), own.get(index).getId());
        // addItem returns the stacks it could not place; each one is dropped at the player's feet,
        // so a full inventory does not stop the return.
        HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
        for (ItemStack drop : leftover.values())
            player.getWorld().dropItemNaturally(player.getLocation(), drop);
        player.sendMessage(Component.text("Annonce retirée, item rendu.", NamedTextColor.GREEN));
        return true;
    }
}
