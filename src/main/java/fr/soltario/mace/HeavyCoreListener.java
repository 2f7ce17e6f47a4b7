/*
 * Filters loot dispensed by a block so that a heavy core passes only while the shared
 * HeavyCoreManager allows more, and each heavy core that passes is counted. A heavy core item
 * despawning, or a mace breaking in a player's hand, is reported to the manager as a loss. The
 * counter lives in the manager; this listener only calls canDropMore, registerDrop and
 * registerDestroyed, and logs each loot decision through the plugin logger.
 */
package fr.soltario.mace;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseLootEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Caps the heavy cores handed out by ominous vaults, and frees a slot when a heavy core or a mace
 * is lost.
 */
public class HeavyCoreListener implements Listener {

    private final JavaPlugin plugin;
    private final HeavyCoreManager heavyCoreManager;

    public HeavyCoreListener(JavaPlugin plugin, HeavyCoreManager heavyCoreManager) {
        this.plugin = plugin;
        this.heavyCoreManager = heavyCoreManager;
    }

    @EventHandler(ignoreCancelled = true)
    public void onDispenseLoot(BlockDispenseLootEvent event) {
        // The loot is rebuilt into a new list that is handed back through setDispensedLoot, and
        // other items are copied across in their original order.
        List<ItemStack> loot = new ArrayList<>();
        for (ItemStack item : event.getDispensedLoot()) {
            if (item.getType() != Material.HEAVY_CORE) {
                loot.add(item);
            } else if (heavyCoreManager.canDropMore()) {
                heavyCoreManager.registerDrop();
                loot.add(item);
                plugin.getLogger().info("Heavy core distribué (" + heavyCoreManager.getDropped()
                        + "/" + heavyCoreManager.getLimit() + ").");
            } else {
                // A refused heavy core is just left out of the rebuilt list, so the rest of the
                // loot still dispenses.
                plugin.getLogger().info("Heavy core retiré du butin : limite de "
                        + heavyCoreManager.getLimit() + " atteinte.");
            }
        }
        event.setDispensedLoot(loot);
    }

    @EventHandler(ignoreCancelled = true)
    public void onItemDespawn(ItemDespawnEvent event) {
        ItemStack item = event.getEntity().getItemStack();
        // One slot per heavy core in the despawning stack.
        for (int i = 0; item.getType() == Material.HEAVY_CORE && i < item.getAmount(); i++) heavyCoreManager.registerDestroyed();
    }

    @EventHandler
    public void onItemBreak(PlayerItemBreakEvent event) {
        // A broken mace counts as one loss, matching the single heavy core used to craft it.
        if (event.getBrokenItem().getType() == Material.MACE) heavyCoreManager.registerDestroyed();
    }
}
