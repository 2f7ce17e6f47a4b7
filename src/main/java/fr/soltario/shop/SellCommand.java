/*
 * Runs /sell in two modes. With no argument, it lists the player's listings numbered from 1 for
 * /sellcancel. With a price, it puts the whole main-hand stack up for sale at that unit price
 * through MarketManager.createListing, then empties the hand. Non-players are refused, and an
 * empty hand or a price that is not a whole number above zero stops before anything is listed.
 */
package fr.soltario.shop;

import fr.soltario.util.NoTabCompleter;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class SellCommand extends NoTabCompleter implements CommandExecutor {

    private final MarketManager marketManager;

    public SellCommand(MarketManager marketManager) {
        this.marketManager = marketManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        // Without a price, /sell lists the player's listings, numbered for /sellcancel.
        if (args.length == 0) {
            List<Listing> own = marketManager.getBySeller(player.getUniqueId());
            if (own.isEmpty()) {
                player.sendMessage(Component.text("Tu n'as aucune annonce. Usage : /sell <prix>", NamedTextColor.YELLOW));
                return true;
            }
            player.sendMessage(Component.text("--- Tes annonces ---", NamedTextColor.GOLD));
            for (int i = 0; i < own.size(); i++) {
                Listing listing = own.get(i);
                ItemStack item = listing.getItem();
                // For example, IRON_INGOT is shown as "iron ingot".
                String name = item.getType().name().toLowerCase().replace('_', ' ');
                // A line reads like "2. 16x iron ingot à 5$ / unité"; the shown number is i + 1,
                // which SellCancelCommand turns back into an index by subtracting 1.
                player.sendMessage(Component.text((i + 1) + ". " + item.getAmount() + "x " + name
                        + " à " + listing.getPrice() + "$ / unité", NamedTextColor.YELLOW));
            }
            player.sendMessage(Component.text("/sellcancel <numéro> pour retirer une annonce.", NamedTextColor.GRAY));
            return true;
        }

        // Only the main hand is used; the off-hand is never listed.
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand.getType() == Material.AIR) {
            player.sendMessage(Component.text("Tu dois tenir un item en main.", NamedTextColor.RED));
            return true;
        }

        long price;
        // As in /pay, text and values beyond long range fall to 0 and are rejected together with
        // zero and negatives.
        try { price = Long.parseLong(args[0]); } catch (NumberFormatException e) { price = 0; }
        if (price <= 0) {
            player.sendMessage(Component.text("Prix invalide : un nombre entier supérieur à 0.", NamedTextColor.RED));
            return true;
        }

        // The creation time is in milliseconds since the epoch.
        marketManager.createListing(player.getUniqueId(), player.getName(), hand, price, System.currentTimeMillis());
        String name = hand.getType().name().toLowerCase().replace('_', ' ');
        player.sendMessage(Component.text("Mis en vente : " + hand.getAmount() + "x " + name
                + " à " + price + "$ / unité.", NamedTextColor.GREEN));
        // The slot is emptied after the listing is created, so the whole stack moves from the
        // inventory to the market; part of a stack cannot be sold.
        player.getInventory().setItemInMainHand(null);
        return true;
    }
}
