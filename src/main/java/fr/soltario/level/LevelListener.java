/*
 * Counts playtime and refreshes player-list names: a repeating main-thread task adds one minute
 * per online player each 1200 ticks and announces any newly reached badge, while the join handler
 * sets the list name on arrival.
 */
package fr.soltario.level;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class LevelListener implements Listener {

    private final LevelManager levelManager;
    private final TabManager tabManager;

    public LevelListener(LevelManager levelManager, TabManager tabManager, JavaPlugin plugin) {
        this.levelManager = levelManager;
        this.tabManager = tabManager;

        // Ajouter 1 minute par joueur online toutes les minutes (1200 ticks)
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    Badge newBadge = levelManager.addMinute(player.getUniqueId());
                    if (newBadge != null) {
                        player.sendMessage(Component.text(""));
                        player.sendMessage(Component.text("★ Nouveau badge débloqué : ", NamedTextColor.GOLD)
                                .append(newBadge.toComponent()));
                        player.sendMessage(Component.text(""));
                        // The tab entry is refreshed here only when the badge changes, since that
                        // is when its prefix icon changes.
                        tabManager.updateTab(player);
                    }
                }
            }
        }.runTaskTimer(plugin, 1200L, 1200L);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        tabManager.updateTab(event.getPlayer());
    }
}
