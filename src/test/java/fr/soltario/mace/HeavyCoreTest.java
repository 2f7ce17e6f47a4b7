/*
 * Checks the cap on heavy cores handed out as vault loot. A limit is set by command, loot events
 * lose the core once the cap is reached, and despawned cores lower the count again. Loot events
 * are fired directly and the dispensed list is read back after the listeners have run.
 */
package fr.soltario.mace;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.event.block.BlockDispenseLootEvent;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class HeavyCoreTest extends PluginTest {

    private List<Material> loot(StandInPlayer player) {
        // Each call offers one heavy core and one diamond, so the result shows whether only the
        // core was removed.
        var event = new BlockDispenseLootEvent(player, player.getLocation().getBlock(),
                List.of(new ItemStack(HEAVY_CORE), new ItemStack(DIAMOND)));
        server.getPluginManager().callEvent(event);
        return event.getDispensedLoot().stream().map(ItemStack::getType).toList();
    }

    private void despawn(StandInPlayer player, Material type, int amount) {
        var item = player.getWorld().dropItemNaturally(player.getLocation(), new ItemStack(type, amount));
        server.getPluginManager().callEvent(new ItemDespawnEvent(item, null));
    }

    @Test
    void vaultLootIsCappedAndDespawnedCoresFreeTheSlot() {
        StandInPlayer alice = server.join("Alice", "soltario.heavycore.admin");
        run(alice, "heavycore limit 2");
        assertEquals(List.of(HEAVY_CORE, DIAMOND), loot(alice));
        assertEquals(List.of(HEAVY_CORE, DIAMOND), loot(alice));
        // With a limit of 2, the third core is stripped and the diamond is kept.
        assertEquals(List.of(DIAMOND), loot(alice));
        despawn(alice, DIAMOND, 1);
        // A despawned diamond leaves the count at 2/2.
        assertTrue(says(run(alice, "heavycore"), "2/2"));
        despawn(alice, HEAVY_CORE, 2);
        // One stack of two cores lowers the count by 2, so despawns are counted by amount, not by
        // stack.
        assertTrue(says(run(alice, "heavycore"), "0/2"));
        assertEquals(List.of(HEAVY_CORE, DIAMOND), loot(alice));
    }

    @Test
    void limitCommandNeedsPermissionAndANumber() {
        StandInPlayer admin = server.join("Admin", "soltario.heavycore.admin"), bob = server.join("Bob");
        assertTrue(says(run(admin, "heavycore limit 3"), "3"));
        assertTrue(says(run(bob, "heavycore limit 5"), "permission"));
        assertTrue(says(run(admin, "heavycore limit x"), "invalide"));
        // Anyone can read the count, and it shows the refused limit of 5 was never applied.
        assertTrue(says(run(bob, "heavycore"), "0/3"));
    }
}
