/*
 * Feeds StatsManager from game events. Each death adds one to the victim's deaths and, when a
 * player dealt the killing blow, one kill to that player. Each uncancelled block break counts for
 * the breaker. Any click made while the view carries a stats title is cancelled.
 */
package fr.soltario.stats;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;

public class StatsListener implements Listener {

    private final StatsManager statsManager;

    public StatsListener(StatsManager statsManager) {
        this.statsManager = statsManager;
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        statsManager.addDeath(victim.getUniqueId());
        // getKiller is null unless a player dealt the killing blow.
        Player killer = victim.getKiller();
        if (killer != null) statsManager.addKill(killer.getUniqueId());
    }

    /**
     * ignoreCancelled skips breaks that were already cancelled, so blocks that stay in place are
     * not counted.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        statsManager.addBlockBroken(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // The stats menu is read-only, including the player's own inventory below it.
        if (StatsGUI.isStatsInventory(event.getView().title())) event.setCancelled(true);
    }
}
