package fr.soltario.spawn;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Forbids breaking and placing blocks near the spawn point of one world. LOW priority cancels the
 * break before the NORMAL listeners that ignore cancelled events.
 */
public class SpawnProtectionListener implements Listener {

    private static final double RADIUS = 30;

    private final World world;

    public SpawnProtectionListener(JavaPlugin plugin, World world) {
        this.world = world;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onBreak(BlockBreakEvent event) {
        if (!isProtected(event.getPlayer(), event.getBlock())) return;
        event.setCancelled(true);
        event.getPlayer().sendMessage(Component.text("Tu ne peux pas casser de blocs près du spawn.", NamedTextColor.RED));
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onPlace(BlockPlaceEvent event) {
        if (!isProtected(event.getPlayer(), event.getBlock())) return;
        event.setCancelled(true);
        event.getPlayer().sendMessage(Component.text("Tu ne peux pas poser de blocs près du spawn.", NamedTextColor.RED));
    }

    private boolean isProtected(Player player, Block block) {
        // The world is compared first: distance throws between two worlds.
        return block.getWorld().equals(world)
                && block.getLocation().distance(world.getSpawnLocation()) <= RADIUS
                && !player.hasPermission("soltario.spawn.bypass");
    }
}
