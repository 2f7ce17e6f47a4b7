/*
 * A shared tab completer that holds no state and returns an empty list, so commands registered
 * with it show no suggestions instead of the default list of player names.
 */
package fr.soltario.util;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Completes nothing, for commands that take no argument worth completing.
 */
public class NoTabCompleter implements TabCompleter {

    /**
     * One instance is enough because the class keeps no fields.
     */
    public static final NoTabCompleter INSTANCE = new NoTabCompleter();

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        return List.of();
    }
}
