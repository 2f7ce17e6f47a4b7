/*
 * Merges mobs from spawners into a living mob of the same type within 8 blocks on each axis, by
 * cancelling the spawn and adding one to that mob's stack size in StackManager. When a mob with a
 * stack size above 1 dies, a new mob of the same type is spawned at the same place on the next
 * tick with the size minus one. A stack therefore dies one mob at a time.
 */
package fr.soltario.stack;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Merges spawner mobs into a nearby mob of the same type, and splits a stack again on death.
 */
public class StackListener implements Listener {

    private final StackManager stackManager;
    private final JavaPlugin plugin;

    public StackListener(StackManager stackManager, JavaPlugin plugin) {
        this.stackManager = stackManager;
        this.plugin = plugin;
    }

    @EventHandler
    public void onSpawn(CreatureSpawnEvent event) {
        if (event.getSpawnReason() != SpawnReason.SPAWNER) return;
        LivingEntity spawned = event.getEntity();
        // The first matching neighbour takes the merge, and the loop returns without checking the
        // others.
        for (Entity nearby : spawned.getNearbyEntities(8, 8, 8)) {
            if (nearby.getType() == spawned.getType() && nearby instanceof LivingEntity living
                    && !living.isDead() && living.isValid()) {
                event.setCancelled(true);
                // A neighbour with no stored size counts as 1, so the first merge turns it into a
                // stack of 2.
                stackManager.setStackSize(living, stackManager.getStackSize(living) + 1);
                return;
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event) {
        LivingEntity dead = event.getEntity();
        int size = stackManager.getStackSize(dead);
        // A size of 1, or no stored value, means a normal death with nothing respawned.
        if (size <= 1) return;
        // The location, type and size are copied now, so the delayed task never reads the dead
        // entity.
        Location location = dead.getLocation();
        EntityType type = dead.getType();
        // Le reste de la pile réapparaît au tick suivant, une fois la mort traitée
        plugin.getServer().getScheduler().runTask(plugin, () -> stackManager.setStackSize(
                (LivingEntity) location.getWorld().spawnEntity(location, type), size - 1));
    }
}
