/*
 * Checks teleport requests: sending, accepting with a 100-tick delay, denying, and refusals for
 * unknown, ambiguous or offline requests. Expiry is tested by reaching through reflection into the
 * map held in the command's tpaManager field and ageing the stored times. The test therefore
 * depends on the field names tpaManager and pending, and on times kept in milliseconds.
 */
package fr.soltario.tpa;

import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import java.lang.reflect.Field;
import java.util.Map;
import org.bukkit.Location;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class TPATest extends PluginTest {

    @Test
    @SuppressWarnings("unchecked")
    void acceptedRequestMovesRequesterAfterDelay() throws ReflectiveOperationException {
        StandInPlayer alice = server.join("Alice"), bob = server.join("Bob");
        bob.teleport(new Location(bob.getWorld(), 30, 70, -5));
        assertTrue(says(run(alice, "tpa Bob"), "envoyée"));
        assertTrue(says(bob.plainMessages(), "Alice veut"));
        assertTrue(says(run(bob, "tpaccept"), "va se téléporter"));
        server.tick(99);
        // After 99 ticks Alice has not moved, and on the 100th she lands exactly on Bob's
        // location.
        assertNotEquals(bob.getLocation(), alice.getLocation());
        server.tick(1);
        assertEquals(bob.getLocation(), alice.getLocation());
        // An accepted request is used up.
        assertTrue(says(run(bob, "tpaccept"), "Aucune demande"));
        Field manager = TPACommand.class.getDeclaredField("tpaManager"), pending = TPAManager.class.getDeclaredField("pending");
        manager.setAccessible(true);
        pending.setAccessible(true);
        Map<?, Map<Object, Long>> requests = (Map<?, Map<Object, Long>>) pending.get(manager.get(plugin.getCommand("tpa").getExecutor()));
        run(alice, "tpa Bob");
        // Aged by 61 s the request has expired, but aged by 59 s it is still accepted, so expiry
        // falls between the two.
        requests.get(bob.getUniqueId()).replaceAll((id, time) -> time - 61_000);
        assertTrue(says(run(bob, "tpaccept"), "Aucune demande"));
        run(alice, "tpa Bob");
        requests.get(bob.getUniqueId()).replaceAll((id, time) -> time - 59_000);
        assertTrue(says(run(bob, "tpaccept"), "va se"));
    }

    @Test
    void deniedAndInvalidRequests() {
        StandInPlayer alice = server.join("Alice"), bob = server.join("Bob"), carol = server.join("Carol");
        run(alice, "tpa Bob");
        assertTrue(says(run(bob, "tpaccept Nobody"), "de TPA de Nobody"));
        run(carol, "tpa Bob");
        // Alice and Carol both have a pending request, so Bob must name one.
        assertTrue(says(run(bob, "tpaccept"), "Plusieurs"));
        assertTrue(says(run(bob, "tpdeny Alice"), "refusée"));
        assertTrue(says(alice.plainMessages(), "Bob a refusé"));
        assertTrue(says(run(bob, "tpdeny Alice"), "de TPA de Alice"));
        assertTrue(says(run(alice, "tpa Alice"), "toi-même"));
        server.quit(carol);
        assertTrue(says(run(alice, "tpa Carol"), "introuvable"));
        // Only Carol's request is left, and she has gone offline.
        assertTrue(says(run(bob, "tpaccept"), "plus en ligne"));
    }
}
