/*
 * Builds each player's list name as the coloured badge icon followed by the player's name in
 * white, substituting the hidden name while the player is invisible.
 */
package fr.soltario.level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class TabManager {

    private final LevelManager levelManager;

    public static final String HIDDEN_NAME = "???";

    public TabManager(LevelManager levelManager) {
        this.levelManager = levelManager;
    }

    public void updateTab(Player player) {
        Badge badge = levelManager.getBadge(player.getUniqueId());
        // Invisibility is checked only when this runs; the entry keeps that value until the next
        // call.
        String name = player.hasPotionEffect(PotionEffectType.INVISIBILITY) ? HIDDEN_NAME : player.getName();

        Component displayName = badge.toPrefix()
                .append(Component.text(" " + name, NamedTextColor.WHITE));

        player.playerListName(displayName);
    }

    public void updateAllTabs() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            updateTab(player);
        }
    }
}
