/*
 * Teleports the sending player to one of their named homes through TeleportService, using the home
 * named home when no name is given. The location is read from HomeManager before the request is
 * made. Tab completion for this command, /delhome and /renamehome shares completeHomeNames.
 */
package fr.soltario.home;

import fr.soltario.teleport.TeleportService;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HomeCommand implements CommandExecutor, TabCompleter {

    private final HomeManager homeManager;
    private final TeleportService teleportService;

    public HomeCommand(HomeManager homeManager, TeleportService teleportService) {
        this.homeManager = homeManager;
        this.teleportService = teleportService;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        // With no argument the name falls back to "home", as in /sethome.
        String name = args.length > 0 ? args[0] : "home";
        // Read once, now. A change to the home after this does not affect the pending request.
        Location location = homeManager.getHome(player.getUniqueId(), name);
        if (location == null) {
            player.sendMessage(Component.text("Home '" + name + "' introuvable. Voir /homes", NamedTextColor.RED));
            return true;
        }

        // The supplier always returns the location captured above, whenever TeleportService calls
        // it. The text names the destination in messages.
        teleportService.requestTeleport(player, () -> location, "au home '" + name + "'");
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        return completeHomeNames(homeManager, sender, args);
    }

    /**
     * Completes the first argument with the sender's home names by prefix. Shared with /delhome
     * and /renamehome.
     */
    static List<String> completeHomeNames(HomeManager homeManager, CommandSender sender, String[] args) {
        // Only the first argument is completed, and only for players. The console and later
        // arguments get an empty list.
        if (sender instanceof Player player && args.length == 1) {
            // Case-sensitive prefix match, like the exact-key lookups in HomeManager. For example,
            // "ba" matches "base" but not "Base".
            return homeManager.getHomeNames(player.getUniqueId()).stream()
                    .filter(name -> name.startsWith(args[0]))
                    .toList();
        }
        return List.of();
    }
}
