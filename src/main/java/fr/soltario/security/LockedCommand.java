/*
 * A single stateless executor that answers any command with the locked message and returns true,
 * so the server prints no usage text of its own. Because it holds no state, one shared INSTANCE
 * can be attached to every command.
 */
package fr.soltario.security;

import fr.soltario.util.NoTabCompleter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

/**
 * Stands in for every feature command until /key unlocks the plug-in.
 */
public class LockedCommand extends NoTabCompleter implements CommandExecutor {

    public static final LockedCommand INSTANCE = new LockedCommand();

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        sender.sendMessage(Component.text("SoltaRio est verrouillé : utilise /key <clé> pour l'activer.", NamedTextColor.RED));
        return true;
    }
}
