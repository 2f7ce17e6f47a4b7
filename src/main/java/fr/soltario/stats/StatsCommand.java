/*
 * Opens the stats menu for a player, or for another online player named in the first argument, and
 * suggests online names for that argument. The console is refused. The menu itself is built and
 * shown by StatsGUI.openStats, with the sender as viewer and the chosen player as target.
 */
package fr.soltario.stats;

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

public class StatsCommand implements CommandExecutor, TabCompleter {

    private final StatsGUI statsGUI;

    public StatsCommand(StatsGUI statsGUI) {
        this.statsGUI = statsGUI;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        // Without an argument the sender sees their own stats. A name must match an online player
        // exactly.
        Player target = args.length > 0 ? Bukkit.getPlayerExact(args[0]) : player;
        // Only reachable with an argument, since with none the target is the sender, so args[0]
        // exists here.
        if (target == null) {
            player.sendMessage(Component.text("Joueur introuvable : " + args[0], NamedTextColor.RED));
            return true;
        }

        statsGUI.openStats(player, target);
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        List<String> names = new ArrayList<>();
        if (args.length == 1) {
            for (Player online : Bukkit.getOnlinePlayers()) {
                // Matches name prefixes without regard to case, so "al" suggests Alice. The
                // sender's own name is offered too.
                if (online.getName().toLowerCase().startsWith(args[0].toLowerCase())) names.add(online.getName());
            }
        }
        // Gives an empty list rather than null for any position past the first, so nothing is
        // suggested there.
        return names;
    }
}
