/*
 * Handles the set-home command for players: it stores the sender's current location under a home
 * name through the shared HomeManager and reports the outcome in chat. Non-player senders are
 * refused.
 */
package fr.soltario.home;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SetHomeCommand implements CommandExecutor {

    private final HomeManager homeManager;

    public SetHomeCommand(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        // Only the first argument is used as the name; with no arguments the home is called
        // "home", and any extra arguments are ignored.
        String name = args.length > 0 ? args[0] : "home";

        if (!homeManager.setHome(player.getUniqueId(), name, player.getLocation())) {
            player.sendMessage(Component.text("Tu as atteint la limite de " + homeManager.getMaxHomes() + " homes.", NamedTextColor.RED));
            return true;
        }

        player.sendMessage(Component.text("Home '" + name + "' défini !", NamedTextColor.GREEN));
        return true;
    }
}
