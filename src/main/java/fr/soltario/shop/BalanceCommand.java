/*
 * Shows a player their own balance, read from EconomyManager by UUID. The console and other
 * non-player senders are refused because the lookup needs a player id. Arguments are ignored, so
 * "/balance someone" still shows the caller's own balance.
 */
package fr.soltario.shop;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class BalanceCommand implements CommandExecutor {

    private final EconomyManager economyManager;

    public BalanceCommand(EconomyManager economyManager) {
        this.economyManager = economyManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        player.sendMessage(Component.text("Solde : " + economyManager.getBalance(player.getUniqueId()) + "$", NamedTextColor.YELLOW));
        return true;
    }
}
