/*
 * Renames one of the sending player's homes from the first argument to the second through
 * HomeManager.renameHome, which keeps the home's place in the order. Tab completion shares
 * completeHomeNames, so only the first argument, the old name, is suggested.
 */
package fr.soltario.home;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RenameHomeCommand implements CommandExecutor, TabCompleter {

    private final HomeManager homeManager;

    public RenameHomeCommand(HomeManager homeManager) {
        this.homeManager = homeManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        // Arguments after the second are ignored.
        if (args.length < 2) {
            player.sendMessage(Component.text("Usage : /renamehome <ancien> <nouveau>", NamedTextColor.RED));
            return true;
        }

        // One message covers every case where renameHome returns false. These are an unknown old
        // name and a new name already in use, including renaming a home to its own name.
        if (!homeManager.renameHome(player.getUniqueId(), args[0], args[1])) {
            player.sendMessage(Component.text("Home '" + args[0] + "' introuvable ou nom '" + args[1] + "' déjà pris.", NamedTextColor.RED));
            return true;
        }
        player.sendMessage(Component.text("Home '" + args[0] + "' renommé en '" + args[1] + "'.", NamedTextColor.GREEN));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        return HomeCommand.completeHomeNames(homeManager, sender, args);
    }
}
