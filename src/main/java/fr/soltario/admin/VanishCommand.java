/*
 * Toggles whether the sending player is hidden from other online players. onCommand first requires
 * a player sender holding soltario.vanish, then flips that player's UUID in the in-memory vanished
 * set. It then walks the online players, hiding and unlisting the sender for those without the
 * permission, or showing and relisting them when vanish is turned off. Other code can read the
 * same set through getVanished and isVanished.
 */
package fr.soltario.admin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

/**
 * The vanished set lives in memory only, so everyone is visible again after a restart.
 */
public class VanishCommand implements CommandExecutor {

    /**
     * Passed to hidePlayer and showPlayer. Bukkit tracks hides per plugin, so the same plugin must
     * undo a hide.
     */
    private final JavaPlugin plugin;
    /**
     * A HashSet holds each UUID at most once, which the add/remove toggle below relies on.
     */
    private final Set<UUID> vanished = new HashSet<>();

    public VanishCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Returns the set itself, not a copy, so a caller's changes alter the toggle state here too.
     */
    public Set<UUID> getVanished() {
        return vanished;
    }

    public boolean isVanished(UUID player) {
        return vanished.contains(player);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            // Every branch returns true, so Bukkit never prints the command's usage text.
            return true;
        }
        if (!player.hasPermission("soltario.vanish")) {
            player.sendMessage(Component.text("Tu n'as pas la permission.", NamedTextColor.RED));
            return true;
        }

        // add returns false when the player was already vanished, which turns vanish off.
        boolean nowVanished = vanished.add(player.getUniqueId());
        // Example: the first call's add returns true and turns vanish on. A second call's add
        // returns false, so the UUID is removed and nowVanished stays false.
        if (!nowVanished) vanished.remove(player.getUniqueId());

        // Only players online at this moment are updated. The sender is in this loop but is
        // skipped by the permission check below.
        for (Player online : Bukkit.getOnlinePlayers()) {
            // Holders of soltario.vanish, the sender included, keep seeing vanished players.
            if (online.hasPermission("soltario.vanish")) continue;
            if (nowVanished) {
                online.hidePlayer(plugin, player);
                online.unlistPlayer(player);
            } else {
                online.showPlayer(plugin, player);
                online.listPlayer(player);
            }
        }

        player.sendMessage(Component.text(nowVanished
                ? "Vanish activé : tu es invisible."
                : "Vanish désactivé : tu es de nouveau visible.", NamedTextColor.GREEN));
        return true;
    }
}
