/*
 * Exercises homes: setting, listing, renaming and deleting them, the cap of 15, persistence across
 * a restart, and a delayed teleport that combat refuses or cancels. Positions are placed and
 * checked through move and at, which both fix z at 20. Time advances only through server.tick,
 * which is how the five-second delay of 100 ticks is crossed.
 */
package fr.soltario.home;

import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class HomeTest extends PluginTest {

    private void move(StandInPlayer player, double x, double y) {
        player.teleport(new Location(player.getWorld(), x, y, 20));
    }

    /**
     * Compares the three coordinates as one array, so a failure reports all of them together.
     */
    private void at(StandInPlayer player, double x, double y) {
        Location location = player.getLocation();
        assertArrayEquals(new double[] {x, y, 20}, new double[] {location.getX(), location.getY(), location.getZ()});
    }

    private void hit(StandInPlayer damager, StandInPlayer victim) {
        // Fires the damage event directly, with the damager first and 1 damage.
        server.getPluginManager().callEvent(new EntityDamageByEntityEvent(damager, victim, DamageCause.ENTITY_ATTACK, 1));
    }

    @Test
    void homeTeleportsAfterFiveSeconds() {
        StandInPlayer alice = server.join("Alice");
        move(alice, 10, 70);
        assertTrue(says(run(alice, "sethome base"), "défini"));
        move(alice, 0, 64);
        assertTrue(says(run(alice, "home base"), "5s"));
        // At 20 ticks a second the wait is 100 ticks: 99 leave Alice in place and the 100th moves
        // her.
        server.tick(99);
        at(alice, 0, 64);
        server.tick(1);
        at(alice, 10, 70);
        assertTrue(says(run(alice, "home nowhere"), "introuvable"));
    }

    @Test
    void deleteListAndRenameHomes() {
        StandInPlayer alice = server.join("Alice");
        assertTrue(says(run(alice, "homes"), "aucun home"));
        run(alice, "sethome a");
        run(alice, "sethome b");
        // Homes are listed in creation order together with a count out of 15.
        assertTrue(says(run(alice, "homes"), "(2/15) : a, b"));
        assertTrue(says(run(alice, "renamehome a b"), "déjà pris"));
        assertTrue(says(run(alice, "renamehome x y"), "introuvable"));
        assertTrue(says(run(alice, "renamehome a c"), "renommé"));
        // The renamed home keeps its place in the list, so c comes before b.
        assertTrue(says(run(alice, "homes"), "(2/15) : c, b"));
        assertTrue(says(run(alice, "home a"), "introuvable"));
        assertTrue(says(run(alice, "delhome c"), "supprimé"));
        assertTrue(says(run(alice, "delhome c"), "introuvable"));
        assertTrue(says(run(alice, "homes"), "(1/15) : b"));
    }

    @Test
    void fifteenHomesAtMost() throws ReflectiveOperationException {
        StandInPlayer alice = server.join("Alice");
        for (int i = 0; i < 15; i++) run(alice, "sethome v1." + i);
        // The sixteenth name is refused.
        assertTrue(says(run(alice, "sethome v1.15"), "limite de 15"));
        move(alice, 5, 80);
        // Overwriting an existing name is allowed at the cap and moves that home to (5, 80).
        assertTrue(says(run(alice, "sethome v1.3"), "défini"));
        restart();
        // After the restart the count, the order and the new position of v1.3 are all still there.
        assertTrue(says(run(alice, "homes"), "(15/15) : v1.0, v1.1, v1.2"));
        move(alice, 0, 64);
        run(alice, "home v1.3");
        server.tick(100);
        at(alice, 5, 80);
    }

    @Test
    void combatStopsTeleports() {
        StandInPlayer alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        // With no name given, sethome and home use a default home.
        run(alice, "sethome");
        run(carol, "sethome");
        move(alice, 9, 70);
        move(carol, 9, 70);
        hit(bob, alice);
        assertTrue(says(run(alice, "home"), "en combat"));
        assertTrue(says(run(carol, "home"), "5s"));
        // Hitting Bob puts Carol in combat as the attacker, which cancels her pending teleport, so
        // neither player moves.
        hit(carol, bob);
        server.tick(100);
        assertTrue(says(carol.plainMessages(), "annulée"));
        at(alice, 9, 70);
        at(carol, 9, 70);
    }
}
