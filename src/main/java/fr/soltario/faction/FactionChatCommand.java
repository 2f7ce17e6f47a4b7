/*
 * Sends a chat line seen only by the sender's faction. The sender must be a player in a faction.
 * The arguments are joined with spaces into the message, and the formatted line goes to each
 * member who is online.
 */
package fr.soltario.faction;

import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class FactionChatCommand implements CommandExecutor {

    private final FactionManager factionManager;

    public FactionChatCommand(FactionManager factionManager) {
        this.factionManager = factionManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        Faction faction = factionManager.getPlayerFaction(player.getUniqueId());
        if (faction == null) {
            player.sendMessage(Component.text("Tu n'es dans aucune faction.", NamedTextColor.RED));
            return true;
        }
        // Example: args "salut", "tout", "le", "monde" become "salut tout le monde". No arguments,
        // or only blank ones, give the usage hint.
        String message = String.join(" ", args);
        if (message.isBlank()) {
            player.sendMessage(Component.text("Usage : /f <message>", NamedTextColor.YELLOW));
            return true;
        }

        // Built once and reused for every member. The sender is also a member, so they receive the
        // same line.
        Component line = Component.text("[" + faction.getName() + "] " + player.getName() + ": " + message, NamedTextColor.LIGHT_PURPLE);
        // Offline members are skipped; nothing is stored for them.
        for (UUID memberId : faction.getMembers()) {
            Player member = Bukkit.getPlayer(memberId);
            if (member != null) member.sendMessage(line);
        }
        return true;
    }
}
