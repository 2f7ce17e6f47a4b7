/*
 * When a spawner is broken with a Silk Touch item in the main hand, drops a new spawner item that
 * carries the mob type in its persistent data, with a readable name, and drops no experience. When
 * such an item is placed, the type is read back and written into the new spawner block. Spawner
 * items without the tag are placed as ordinary spawners.
 */
package fr.soltario.spawner;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Lets a Silk Touch tool pick up a spawner with its mob type, and restores that type on placement.
 */
public class SpawnerListener implements Listener {

    /**
     * The key is namespaced by the plugin, so this tag sits apart from other plugins' data on the
     * same item.
     */
    private final NamespacedKey typeKey;

    public SpawnerListener(JavaPlugin plugin) {
        this.typeKey = new NamespacedKey(plugin, "spawner_type");
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        if (block.getType() != Material.SPAWNER) return;
        // Only the main-hand item is checked for Silk Touch.
        if (!event.getPlayer().getInventory().getItemInMainHand().containsEnchantment(Enchantment.SILK_TOUCH)) return;
        // An empty spawner has no type to remember.
        EntityType type = ((CreatureSpawner) block.getState()).getSpawnedType();
        if (type == null) return;

        // The item is built from scratch with an amount of 1, so it carries only the name and the
        // type tag.
        ItemStack item = new ItemStack(Material.SPAWNER);
        ItemMeta meta = item.getItemMeta();
        meta.displayName(Component.text("Spawner à " + type.name().toLowerCase(), NamedTextColor.YELLOW));
        // The enum name, such as ZOMBIE, is stored, which is the exact form EntityType.valueOf
        // reads back in onPlace.
        meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, type.name());
        item.setItemMeta(meta);
        block.getWorld().dropItemNaturally(block.getLocation(), item);
        // No experience is given for a spawner picked up this way.
        event.setExpToDrop(0);
    }

    @EventHandler(ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        ItemStack item = event.getItemInHand();
        if (item.getType() != Material.SPAWNER) return;
        String typeName = item.getItemMeta().getPersistentDataContainer().get(typeKey, PersistentDataType.STRING);
        // Without the tag, the block stays as the game placed it.
        if (typeName == null) return;

        CreatureSpawner spawner = (CreatureSpawner) event.getBlockPlaced().getState();
        spawner.setSpawnedType(EntityType.valueOf(typeName));
        // getState returns a snapshot, so update() is needed to write the new type back to the
        // block.
        spawner.update();
    }
}
