/*
 * Checks the /stats menu, which shows the named player's playtime, homes, kills, deaths, ratio and
 * broken blocks as the first lore line of fixed slots. Every click in the menu is cancelled, while
 * clicks after it closes are not.
 */
package fr.soltario.stats;

import static net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer.plainText;
import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import java.util.ArrayList;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class StatsTest extends PluginTest {

    private String line(StandInPlayer viewer, int slot) {
        return plainText().serialize(viewer.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().lore().get(0));
    }

    @Test
    void menuShowsTheTargetsStatsAndIsReadOnly() {
        StandInPlayer alice = server.join("Alice"), bob = server.join("Bob");
        // With Alice as killer, each of the two deaths fired below counts as her kill.
        bob.setKiller(alice);
        for (int i = 0; i < 2; i++) server.getPluginManager().callEvent(new PlayerDeathEvent(bob, new ArrayList<>(), 0, null));
        for (int x : new int[] {100, 101, 5})
            server.getPluginManager().callEvent(new BlockBreakEvent(alice.getWorld().getBlockAt(x, 64, 0), alice));
        run(alice, "sethome");
        // 1200 ticks make the one minute shown as 0h 1min.
        server.tick(1200);

        run(bob, "stats Alice");
        assertEquals("Stats - Alice", plainText().serialize(bob.getOpenInventory().title()));
        assertEquals("0h 1min", line(bob, 10));
        assertEquals("1/15", line(bob, 12));
        assertEquals("2", line(bob, 13));
        assertEquals("0", line(bob, 14));
        // Alice has 2 kills and no deaths, and the ratio shows 2.0.
        assertEquals("2.0", line(bob, 15));
        // Three breaks were fired, but only 2 are counted.
        assertEquals("2", line(bob, 16));
        assertTrue(server.click(bob, 13).isCancelled());
        assertTrue(server.click(bob, 40).isCancelled());

        run(bob, "stats");
        assertEquals("0", line(bob, 13));
        assertEquals("2", line(bob, 14));
        // Bob's 0 kills over 2 deaths give 0.0.
        assertEquals("0.0", line(bob, 15));
        bob.closeInventory();
        assertFalse(server.click(bob, 10).isCancelled());
    }

    @Test
    void unknownNameAndConsoleAreRefused() {
        assertTrue(says(run(server.join("Alice"), "stats Nobody"), "introuvable"));
        server.dispatchCommand(server.getConsoleSender(), "stats Alice");
        assertTrue(says(server.getConsoleSender().plainMessages(), "joueur uniquement"));
    }
}
