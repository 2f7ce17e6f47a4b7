/*
 * Reports and changes the cap on heavy cores through a shared HeavyCoreManager. With no arguments,
 * any sender sees the dropped count over the limit. "limit <n>" needs the soltario.heavycore.admin
 * permission and a whole number, which is stored through the manager. Tab completion offers only
 * the word "limit" for the first argument.
 */
package fr.soltario.mace;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class HeavyCoreCommand implements CommandExecutor, TabCompleter {

    private final HeavyCoreManager heavyCoreManager;

    public HeavyCoreCommand(HeavyCoreManager heavyCoreManager) {
        this.heavyCoreManager = heavyCoreManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The status reply comes before any permission check, so every sender can read the
        // counter, for example "Heavy cores distribués : 3/5".
        if (args.length == 0) {
            sender.sendMessage(Component.text("Heavy cores distribués : " + heavyCoreManager.getDropped()
                    + "/" + heavyCoreManager.getLimit(), NamedTextColor.YELLOW));
            return true;
        }
        // Anything other than "limit" followed by a value lands here; words after the number are
        // ignored because only args[1] is read.
        if (args.length < 2 || !args[0].equalsIgnoreCase("limit")) {
            sender.sendMessage(Component.text("Usage : /heavycore [limit <nombre>]", NamedTextColor.RED));
            return true;
        }
        // The syntax is checked before the permission, so a malformed command shows usage even to
        // a sender without the permission.
        if (!sender.hasPermission("soltario.heavycore.admin")) {
            sender.sendMessage(Component.text("Tu n'as pas la permission.", NamedTextColor.RED));
            return true;
        }

        int limit;
        try {
            // A value outside int range such as "3000000000", or a decimal such as "2.5", throws
            // NumberFormatException and is reported as invalid.
            limit = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            sender.sendMessage(Component.text("Nombre invalide : " + args[1], NamedTextColor.RED));
            return true;
        }
        // setLimit clamps negative values to 0, so the stored limit is read back for the message.
        heavyCoreManager.setLimit(limit);
        sender.sendMessage(Component.text("Limite de heavy cores fixée à " + heavyCoreManager.getLimit() + ".", NamedTextColor.GREEN));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // The typed prefix is lowercased, so "LI" completes to "limit", and an empty first
        // argument matches as well.
        if (args.length == 1 && "limit".startsWith(args[0].toLowerCase())) return List.of("limit");
        return List.of();
    }
}
