/*
 * Handles /tpdeny. It resolves which pending request the player means through
 * TPAcceptCommand.findRequest, removes that request from TPAManager and tells both players.
 * Argument handling and completion come from the same helpers that /tpaccept uses, so both
 * commands read names the same way.
 */
package fr.soltario.tpa;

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

public class TPDenyCommand implements CommandExecutor, TabCompleter {

    private final TPAManager tpaManager;

    public TPDenyCommand(TPAManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        // On a null result no message is sent from here and the command simply ends.
        UUID requesterId = TPAcceptCommand.findRequest(tpaManager, player, args, "tpdeny");
        if (requesterId == null) return true;

        // The request is removed before any message goes out, so it can no longer be accepted.
        tpaManager.removeRequest(player.getUniqueId(), requesterId);
        player.sendMessage(Component.text("Demande de TPA refusée.", NamedTextColor.GREEN));
        // getPlayer only finds online players.
        Player requester = Bukkit.getPlayer(requesterId);
        // A requester who has gone offline gets no notice, but the request is still removed.
        if (requester != null) {
            requester.sendMessage(Component.text(player.getName() + " a refusé ta demande de TPA.", NamedTextColor.RED));
        }
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Suggestions come from the same helper that /tpaccept uses.
        return TPAcceptCommand.completeRequesters(tpaManager, sender, args);
    }
}
