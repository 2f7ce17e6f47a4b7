/*
 * Handles the command a player uses to accept a pending teleport request, teleporting the
 * requester to them. onCommand checks the sender is a player, picks the requester through
 * findRequest and consumes that request from TPAManager. It then hands the requester to
 * TeleportService with a destination read later from the accepting player. Tab completion offers
 * the names of online players with pending requests. findRequest and completeRequesters are static
 * so another command can reuse them with the same TPAManager.
 */
package fr.soltario.tpa;

import fr.soltario.teleport.TeleportService;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TPAcceptCommand implements CommandExecutor, TabCompleter {

    private final TPAManager tpaManager;
    private final TeleportService teleportService;

    public TPAcceptCommand(TPAManager tpaManager, TeleportService teleportService) {
        this.tpaManager = tpaManager;
        this.teleportService = teleportService;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        // When findRequest returns null it has already told the player why, so nothing more is
        // sent here.
        UUID requesterId = findRequest(tpaManager, player, args, "tpaccept");
        if (requesterId == null) return true;

        Player requester = Bukkit.getPlayer(requesterId);
        // The request is removed before the online check, so a request from a player who has since
        // left is consumed instead of lingering until it expires.
        tpaManager.removeRequest(player.getUniqueId(), requesterId);
        if (requester == null || !requester.isOnline()) {
            player.sendMessage(Component.text("Le joueur n'est plus en ligne.", NamedTextColor.RED));
            return true;
        }

        // The destination is a supplier, read whenever TeleportService calls it, so it follows the
        // accepting player's position at that moment and yields null if they have logged off by
        // then.
        teleportService.requestTeleport(requester, () -> player.isOnline() ? player.getLocation() : null,
                "à " + player.getName());
        requester.sendMessage(Component.text(player.getName() + " a accepté ta demande de TPA.", NamedTextColor.GREEN));
        player.sendMessage(Component.text(requester.getName() + " va se téléporter à toi (5s).", NamedTextColor.GREEN));
        return true;
    }

    /**
     * Finds the requester the target means, or tells the target why there is none and returns
     * null. Shared with TPDenyCommand, which passes its own command name for the hint.
     */
    static UUID findRequest(TPAManager tpaManager, Player player, String[] args, String commandName) {
        UUID requested = null;
        // Bukkit.getPlayerExact only finds online players, so a name of someone offline leaves
        // requested null.
        if (args.length > 0) {
            Player byName = Bukkit.getPlayerExact(args[0]);
            if (byName != null) requested = byName.getUniqueId();
        }

        // A name that matches no online player must not fall back to the single pending request
        UUID requesterId = args.length > 0 && requested == null
                ? null
                : tpaManager.resolveRequest(player.getUniqueId(), requested);
        if (requesterId == null) {
            if (args.length > 0) {
                player.sendMessage(Component.text("Aucune demande de TPA de " + args[0] + ".", NamedTextColor.RED));
            } else if (tpaManager.countRequests(player.getUniqueId()) > 1) {
                player.sendMessage(Component.text("Plusieurs demandes en attente. Précise : /" + commandName + " <pseudo>", NamedTextColor.RED));
                listRequesters(tpaManager, player);
            } else {
                player.sendMessage(Component.text("Aucune demande de TPA en attente.", NamedTextColor.RED));
            }
        }
        return requesterId;
    }

    private static void listRequesters(TPAManager tpaManager, Player player) {
        for (UUID id : tpaManager.getRequesters(player.getUniqueId())) {
            Player p = Bukkit.getPlayer(id);
            // Requesters who are offline are skipped, so fewer names can appear than the count
            // suggested.
            if (p != null) player.sendMessage(Component.text(" • " + p.getName(), NamedTextColor.YELLOW));
        }
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        return completeRequesters(tpaManager, sender, args);
    }

    /**
     * Shared with TPDenyCommand.
     */
    static List<String> completeRequesters(TPAManager tpaManager, CommandSender sender, String[] args) {
        // Only the first argument is completed; console senders and later arguments get an empty
        // list.
        if (sender instanceof Player player && args.length == 1) {
            List<String> names = new ArrayList<>();
            for (UUID id : tpaManager.getRequesters(player.getUniqueId())) {
                Player p = Bukkit.getPlayer(id);
                // The prefix match ignores case, so typing "st" offers "Steve".
                if (p != null && p.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
                    names.add(p.getName());
                }
            }
            return names;
        }
        return List.of();
    }
}
