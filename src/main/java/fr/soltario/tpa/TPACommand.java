/*
 * Handles /tpa <player>. It checks that the sender is a player, that a name was given, that the
 * name matches an online player exactly and that it is not the sender. It then records the request
 * in TPAManager by UUIDs and tells both players. The target is told to answer with /tpaccept or
 * /tpdeny followed by the requester's name. Tab completion offers online names other than the
 * sender's.
 */
package fr.soltario.tpa;

import java.util.ArrayList;
import java.util.List;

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

public class TPACommand implements CommandExecutor, TabCompleter {

    private final TPAManager tpaManager;

    public TPACommand(TPAManager tpaManager) {
        this.tpaManager = tpaManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        if (args.length == 0) {
            player.sendMessage(Component.text("Usage : /tpa <joueur>", NamedTextColor.RED));
            return true;
        }

        // Only the first argument is read, and any further arguments are ignored.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            player.sendMessage(Component.text("Joueur " + args[0] + " introuvable ou hors ligne.", NamedTextColor.RED));
            return true;
        }
        // Compared with equals, so the request is refused only when the target is the sender
        // themself.
        if (target.equals(player)) {
            player.sendMessage(Component.text("Tu ne peux pas te téléporter à toi-même.", NamedTextColor.RED));
            return true;
        }

        // Stored by UUIDs, requester first. The 60 s in the message below is text only, because
        // this method sets no expiry.
        tpaManager.sendRequest(player.getUniqueId(), target.getUniqueId());
        player.sendMessage(Component.text("Demande de TPA envoyée à " + target.getName() + ".", NamedTextColor.GREEN));
        target.sendMessage(Component.text(player.getName() + " veut se téléporter à toi.", NamedTextColor.YELLOW));
        // The requester's name is put into both commands so the target can name this request when
        // more than one is pending.
        target.sendMessage(Component.text("/tpaccept " + player.getName() + " pour accepter, /tpdeny "
                + player.getName() + " pour refuser (60s).", NamedTextColor.GRAY));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Online players other than the sender, by name prefix ignoring case.
        List<String> names = new ArrayList<>();
        if (args.length == 1) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                if (!online.equals(sender) && online.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
                    names.add(online.getName());
                }
            }
        }
        // Empty rather than null for other positions, so no default name suggestions appear.
        return names;
    }
}
