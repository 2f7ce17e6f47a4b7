/*
 * Unlocks the plugin through /key. The sender needs soltario.key and a key argument, and if
 * LockManager accepts the key, the Runnable given at construction runs. The order of checks is
 * permission, usage, already unlocked, then the key, so a sender without permission gets neither
 * usage nor lock state.
 */
package fr.soltario.security;

import fr.soltario.util.NoTabCompleter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public class KeyCommand extends NoTabCompleter implements CommandExecutor {

    private final LockManager lockManager;
    private final Runnable onUnlock;

    public KeyCommand(LockManager lockManager, Runnable onUnlock) {
        this.lockManager = lockManager;
        this.onUnlock = onUnlock;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!sender.hasPermission("soltario.key")) {
            sender.sendMessage(Component.text("Tu n'as pas la permission.", NamedTextColor.RED));
            return true;
        }
        if (args.length == 0) {
            sender.sendMessage(Component.text("Usage : /key <clé>", NamedTextColor.RED));
            return true;
        }
        // Checking the lock before trying the key means onUnlock cannot run a second time from
        // this command, even with the right key.
        if (lockManager.isUnlocked()) {
            sender.sendMessage(Component.text("SoltaRio est déjà déverrouillé.", NamedTextColor.YELLOW));
            return true;
        }
        // Only args[0] is tried and further words are ignored, so a key containing spaces can
        // never match here.
        if (!lockManager.unlock(args[0])) {
            sender.sendMessage(Component.text("Clé invalide.", NamedTextColor.RED));
            return true;
        }
        // onUnlock runs before the success message is sent.
        onUnlock.run();
        sender.sendMessage(Component.text("Clé valide : SoltaRio est déverrouillé.", NamedTextColor.GREEN));
        return true;
    }
}
