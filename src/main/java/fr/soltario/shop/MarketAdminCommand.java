/*
 * Lets holders of soltario.market.admin see every listing in MarketManager and remove one by its
 * UUID. "list" prints each listing's id, seller, amount, material name and unit price. "remove
 * <id>" calls adminRemove, which gives back the removed Listing or null, and any other argument
 * shape gets usage. Tab completion offers the two subcommands, then the current listing ids after
 * "remove".
 */
package fr.soltario.shop;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Open to the console as well as to players holding soltario.market.admin.
 */
public class MarketAdminCommand implements CommandExecutor, TabCompleter {

    private final MarketManager marketManager;

    public MarketAdminCommand(MarketManager marketManager) {
        this.marketManager = marketManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("soltario.market.admin")) {
            sender.sendMessage(Component.text("Tu n'as pas la permission.", NamedTextColor.RED));
            return true;
        }

        // Exactly one argument is required, so "list extra" falls through to the usage message.
        if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
            // An empty market gets its own message rather than an empty reply.
            if (marketManager.getAllListings().isEmpty()) {
                sender.sendMessage(Component.text("Aucune annonce en vente.", NamedTextColor.YELLOW));
                return true;
            }
            for (Listing listing : marketManager.getAllListings()) {
                ItemStack item = listing.getItem();
                // Material names are made readable, for example DIAMOND_SWORD becomes "diamond
                // sword".
                String name = item.getType().name().toLowerCase().replace('_', ' ');
                sender.sendMessage(Component.text(listing.getId() + " : " + listing.getSellerName() + " - "
                        + item.getAmount() + "x " + name + " à " + listing.getPrice() + "$ / unité", NamedTextColor.YELLOW));
            }
            return true;
        }

        if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            Listing removed;
            // A malformed id is reported like an unknown one.
            try { removed = marketManager.adminRemove(UUID.fromString(args[1])); } catch (IllegalArgumentException e) { removed = null; }
            if (removed == null) {
                sender.sendMessage(Component.text("Annonce introuvable : " + args[1], NamedTextColor.RED));
                return true;
            }
            sender.sendMessage(Component.text("Annonce de " + removed.getSellerName() + " retirée, item rendu au vendeur.", NamedTextColor.GREEN));
            return true;
        }

        sender.sendMessage(Component.text("Usage : /marketadmin list | /marketadmin remove <id>", NamedTextColor.RED));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            options.add("list");
            options.add("remove");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("remove")) {
            // UUID.toString yields lowercase hex, so the lowercased prefix match below works for
            // ids.
            for (Listing listing : marketManager.getAllListings()) options.add(listing.getId().toString());
        } else {
            // Any other position gets no suggestions, and returning here skips the filter below.
            return options;
        }
        // Only the last argument is matched, lowercased: "RE" keeps "remove", and an empty last
        // argument keeps every option.
        options.removeIf(option -> !option.startsWith(args[args.length - 1].toLowerCase()));
        return options;
    }
}
