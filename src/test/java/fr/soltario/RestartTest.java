/*
 * Checks that data from several features survives a plug-in restart: balances after a payment, the
 * sell setting, playtime, the heavy core counter and the blocks-broken stat.
 */
package fr.soltario;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseLootEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class RestartTest extends PluginTest {

    @Test
    void savedDataIsBackAfterARestart() throws IOException, ReflectiveOperationException {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer bob = server.join("Bob");
        // Seeds Alice with 100 in economy.yml, then restarts so the new plug-in instance loads
        // that file.
        Files.writeString(dataFolder.toPath().resolve("economy.yml"), alice.getUniqueId() + ": 100\n");
        restart();

        run(alice, "pay Bob 30");
        alice.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND, 3));
        run(alice, "sell 7");
        // 1200 ticks is one minute, which gives the "0h 1min" playtime expected after the second
        // restart.
        server.tick(1200);
        // A single break, so slot 16 of the stats menu must show 1 after the reload.
        server.getPluginManager().callEvent(new BlockBreakEvent(alice.getWorld().getBlockAt(100, 64, 100), alice));
        server.getPluginManager().callEvent(new BlockDispenseLootEvent(alice, alice.getLocation().getBlock(),
                new ArrayList<>(List.of(new ItemStack(Material.HEAVY_CORE)))));
        // The new instance has only the data folder to rebuild every value checked below.
        restart();

        assertTrue(says(run(alice, "balance"), "70"));
        assertTrue(says(run(bob, "balance"), "30"));
        assertTrue(says(run(alice, "sell"), "diamond"));
        assertTrue(says(run(alice, "level"), "0h 1min"));
        assertTrue(says(run(alice, "heavycore"), "1/1"));
        run(alice, "stats");
        assertTrue(alice.getOpenInventory().getTopInventory().getItem(16).getItemMeta().lore().toString().contains("1"));
    }
}
