/*
 * Moves money between two online players through EconomyManager. The sender must be a player, and
 * the target must be online under the exact name given and must not be the sender. The amount must
 * be a whole number above zero. Only then is the sender debited, and only if the debit succeeds is
 * the target credited; both players are told the result. Tab completion offers the names of online
 * players for the first argument.
 */
package fr.soltario.shop;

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

public class PayCommand implements CommandExecutor, TabCompleter {

    private final EconomyManager economyManager;

    public PayCommand(EconomyManager economyManager) {
        this.economyManager = economyManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        // Arguments after the amount are ignored.
        if (args.length < 2) {
            player.sendMessage(Component.text("Usage : /pay <joueur> <montant>", NamedTextColor.RED));
            return true;
        }

        // Only an online player with that full name is found; a partial name does not match, and
        // offline players cannot be paid.
        Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            player.sendMessage(Component.text("Joueur introuvable ou hors ligne.", NamedTextColor.RED));
            return true;
        }
        // The comparison uses the UUID, so it holds even if the name typed differs only in case.
        if (target.getUniqueId().equals(player.getUniqueId())) {
            player.sendMessage(Component.text("Tu ne peux pas te payer toi-même.", NamedTextColor.RED));
            return true;
        }

        long amount;
        // A parse failure maps to 0, so a single check rejects text, values beyond long range,
        // zero and negatives; "abc", "-5" and "0" all get the invalid-amount message.
        try { amount = Long.parseLong(args[1]); } catch (NumberFormatException e) { amount = 0; }
        if (amount <= 0) {
            player.sendMessage(Component.text("Montant invalide : un nombre entier supérieur à 0.", NamedTextColor.RED));
            return true;
        }
        // The debit comes first, so a refused payment credits nothing.
        if (!economyManager.removeBalance(player.getUniqueId(), amount)) {
            player.sendMessage(Component.text("Solde insuffisant.", NamedTextColor.RED));
            return true;
        }
        economyManager.addBalance(target.getUniqueId(), amount);

        player.sendMessage(Component.text("Tu as envoyé " + amount + "$ à " + target.getName() + ".", NamedTextColor.GREEN));
        target.sendMessage(Component.text("Tu as reçu " + amount + "$ de " + player.getName() + ".", NamedTextColor.GREEN));
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Only the player name is completed, by prefix, ignoring case.
        if (args.length == 1) {
            List<String> names = new ArrayList<>();
            for (Player p : Bukkit.getOnlinePlayers()) {
                // Both sides are lowercased, so "ST" suggests a player named "Steve" with its
                // original case.
                if (p.getName().toLowerCase().startsWith(args[0].toLowerCase())) names.add(p.getName());
            }
            return names;
        }
        return List.of();
    }
}
