/*
 * Prints the sender's profile: playtime in hours and minutes, current badge, time left and a
 * 20-cell progress bar to the next badge, then the whole badge ladder with locked badges greyed
 * and struck through. All data comes from LevelManager, and nothing is changed.
 */
package fr.soltario.level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class LevelCommand implements CommandExecutor {

    private final LevelManager levelManager;

    public LevelCommand(LevelManager levelManager) {
        this.levelManager = levelManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }

        long minutes = levelManager.getPlaytimeMinutes(player.getUniqueId());
        long hours = minutes / 60;
        long mins = minutes % 60;
        Badge badge = levelManager.getBadge(player.getUniqueId());
        // Null only when the player already holds the final badge, which selects the max-badge
        // message below.
        Badge next = badge.getNext();

        // Header
        player.sendMessage(Component.text("--- Ton profil ---", NamedTextColor.GOLD, TextDecoration.BOLD));

        // Playtime
        player.sendMessage(Component.text("Temps de jeu: " + hours + "h " + mins + "min", NamedTextColor.YELLOW));

        // Badge actuel
        player.sendMessage(Component.text("Badge: ", NamedTextColor.YELLOW)
                .append(badge.toComponent()));

        // Prochain badge
        if (next != null) {
            // next is never the first badge, so minutesNeeded is at least 120 and the progress
            // division below cannot be by zero.
            long minutesNeeded = (long) next.getRequiredHours() * 60;
            long remaining = minutesNeeded - minutes;
            long remHours = remaining / 60;
            long remMins = remaining % 60;

            // Barre de progression
            int barLength = 20;
            // Progress counts from zero minutes, not from the current badge's threshold; at 90
            // minutes toward Apprenti (120) it is 0.75, giving 15 filled cells and "0h 30min"
            // remaining.
            double progress = (double) minutes / minutesNeeded;
            // The cast truncates, so a cell fills only once it is fully earned.
            int filled = (int) (progress * barLength);
            StringBuilder bar = new StringBuilder();
            for (int i = 0; i < barLength; i++) {
                bar.append(i < filled ? "█" : "░");
            }

            player.sendMessage(Component.text("Prochain: ", NamedTextColor.GRAY)
                    .append(next.toComponent())
                    .append(Component.text(" dans " + remHours + "h " + remMins + "min", NamedTextColor.GRAY)));

            player.sendMessage(Component.text("[" + bar + "]", NamedTextColor.GREEN));
        } else {
            player.sendMessage(Component.text("Tu as le badge maximum !", NamedTextColor.LIGHT_PURPLE));
        }

        // Liste de tous les badges
        player.sendMessage(Component.text("--- Badges ---", NamedTextColor.GOLD));
        for (Badge b : Badge.values()) {
            // Multiplying by a long literal keeps the comparison in long arithmetic; a badge shows
            // as unlocked exactly at its threshold, e.g. 300 minutes unlocks Aventurier.
            boolean unlocked = minutes >= b.getRequiredHours() * 60L;
            String req = b.getRequiredHours() + "h";
            Component line = Component.text(" " + b.getIcon() + " " + b.getName() + " (" + req + ")",
                    unlocked ? b.getColor() : NamedTextColor.DARK_GRAY);
            if (!unlocked) {
                line = line.decoration(TextDecoration.STRIKETHROUGH, true);
            }
            player.sendMessage(line);
        }

        return true;
    }
}
