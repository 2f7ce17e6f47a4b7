/*
 * Checks three world features. Spawner mobs of one type merge into a named stack that splits when
 * it dies. A silk-touch spawner keeps its mob type when mined and placed again. Plain players can
 * neither break nor place blocks near spawn. Block events are fired directly, and cancelled
 * reports whether a listener cancelled them.
 */
package fr.soltario.stack;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import fr.soltario.PluginTest;
import standin.StandInPlayer;

class StackTest extends PluginTest {

    private boolean cancelled(Player player, Block block, ItemStack placed) {
        // A null item means a break event and any other item means a place event. Both event types
        // are Cancellable, which is why the cast works.
        var event = placed == null ? new BlockBreakEvent(block, player) : new BlockPlaceEvent(block, null, block, placed, player, true);
        server.getPluginManager().callEvent(event);
        return ((Cancellable) event).isCancelled();
    }

    /**
     * Turns the block into a skeleton spawner and joins Alice holding a silk-touch iron pickaxe.
     * It joins Alice on every call, so a case calls it once.
     */
    private StandInPlayer silkTouchAt(Block spawner) {
        spawner.setType(Material.SPAWNER);
        var state = (CreatureSpawner) spawner.getState();
        state.setSpawnedType(EntityType.SKELETON);
        state.update();
        var pickaxe = new ItemStack(Material.IRON_PICKAXE);
        pickaxe.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
        var player = server.join("Alice");
        player.getInventory().setItemInMainHand(pickaxe);
        return player;
    }

    @Test
    void spawnerMobsStackAndSplitOnDeath() {
        var world = server.getWorlds().get(0);
        for (int x = 100; x < 105; x++)
            world.spawnEntity(new Location(world, x, 64, 100), x == 103 ? EntityType.SKELETON : EntityType.ZOMBIE, x < 104 ? SpawnReason.SPAWNER : SpawnReason.NATURAL);
        assertEquals(List.of("x3 zombie", "Skeleton", "Zombie"), world.getLivingEntities().stream().map(Entity::getName).toList());
        // The first pass kills the x3 stack, which returns as a new x2 at the end of the list. The
        // second pass kills the skeleton, leaving Zombie and x2 zombie.
        for (int i = 0; i < 2; i++) {
            world.getLivingEntities().get(0).setHealth(0);
            server.tick(1);
        }
        assertEquals(List.of("Zombie", "x2 zombie"), world.getLivingEntities().stream().map(Entity::getName).toList());
    }

    @Test
    void silkTouchKeepsTheSpawnerType() {
        var block = server.getWorlds().get(0).getBlockAt(100, 64, 100);
        var placed = block.getRelative(0, 1, 0);
        var alice = silkTouchAt(block);
        cancelled(alice, block, null);
        placed.setType(Material.SPAWNER);
        // The drop from the silk-touch break is the world's second entity, and placing it above
        // copies the skeleton type.
        cancelled(alice, placed, ((Item) block.getWorld().getEntities().get(1)).getItemStack());
        assertEquals(EntityType.SKELETON, ((CreatureSpawner) placed.getState()).getSpawnedType());
        alice.getInventory().setItemInMainHand(new ItemStack(Material.IRON_PICKAXE));
        cancelled(alice, placed, null);
        // Without silk touch the break adds no drop, so the count stays at 2.
        assertEquals(2, block.getWorld().getEntities().size());
    }

    @Test
    void spawnIsProtectedFromPlainPlayers() {
        var world = server.getWorlds().get(0);
        var near = world.getBlockAt(0, 64, 29);
        // z 29 lies inside the protected area and z 31 lies outside it.
        var far = near.getRelative(0, 0, 2);
        var alice = silkTouchAt(near);
        var stone = new ItemStack(Material.STONE);
        assertTrue(cancelled(alice, near, null) && cancelled(alice, near, stone));
        assertTrue(says(alice.plainMessages(), "casser") && says(alice.plainMessages(), "poser"));
        // The cancelled spawner break drops nothing.
        assertEquals(1, world.getEntities().size());
        assertFalse(cancelled(alice, far, null) || cancelled(alice, far, stone));
        alice.setPermission("soltario.spawn.bypass", true);
        assertFalse(cancelled(alice, near, null) || cancelled(alice, near, stone));
    }
}
