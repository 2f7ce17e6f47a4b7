/*
 * Lists the sending player's home names in creation order with the count against the HomeManager
 * cap. When there are none, it suggests /sethome instead.
 */
package fr.soltario.home;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class HomesCommand implements CommandExecutor {

    private final HomeManager homeManager;

    public HomesCommand(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        List<String> names = homeManager.getHomeNames(player.getUniqueId());
        if (names.isEmpty()) {
            player.sendMessage(Component.text("Tu n'as aucun home. (/sethome pour en créer un)", NamedTextColor.YELLOW));
            return true;
        }
        // Example: homes base and mine with a cap of 3 show "Tes homes (2/3) : base, mine". Homes
        // loaded from the file can push the count past the cap.
        player.sendMessage(Component.text("Tes homes (" + names.size() + "/" + homeManager.getMaxHomes() + ") : "
                + String.join(", ", names), NamedTextColor.YELLOW));
        return true;
    }
}
