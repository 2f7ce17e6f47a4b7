/*
 * Tests AFK kicking. A player idle past the limit and a player whose camera repeats a fixed cycle
 * are each expected to be kicked within 600 ticks. Players holding soltario.afk.bypass, and
 * players whose activity counts as real, stay online.
 */
package fr.soltario.admin;

import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import java.lang.reflect.Field;
import java.util.Map;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class AfkTest extends PluginTest {

    /**
     * Reads a private field by reflection. Only fields declared on the object's own class are
     * found, not inherited ones.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Fires the move event before teleporting, so listeners see both the old and the new rotation.
     */
    private void look(StandInPlayer player, float yaw, float pitch) {
        var after = player.getLocation();
        after.setYaw(yaw);
        after.setPitch(pitch);
        server.getPluginManager().callEvent(new PlayerMoveEvent(player, player.getLocation(), after));
        player.teleport(after);
    }

    private void turn(StandInPlayer player, int from, int to) {
        // Repeats a four-step cycle of yaws 0, 10, 30, 15, shifted by 40 every cycle, with pitches
        // 1, 6, 11, 16. For example, i = 5 gives yaw 50 and pitch 6.
        for (int i = from; i < to; i++) look(player, new int[] {0, 10, 30, 15}[i % 4] + i / 4 * 40, i % 4 * 5 + 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    void idlePlayerIsKicked() throws ReflectiveOperationException {
        var alice = server.join("Alice");
        var bob = server.join("Bob");
        var carol = server.join("Carol");
        bob.setPermission("soltario.afk.bypass", true);
        var listener = server.listeners().stream().filter(AfkListener.class::isInstance).findFirst().get();
        // Last-activity times per player, reached through the listener's afkManager field.
        var activity = (Map<Object, Long>) field(field(listener, "afkManager"), "lastRealActivity");
        // Backdates every entry by 660,000 ms, which is eleven minutes.
        activity.replaceAll((player, time) -> System.currentTimeMillis() - 660_000);
        server.getPluginManager().callEvent(new PlayerMoveEvent(alice, alice.getLocation(), alice.getLocation().add(1, 0, 0)));
        // After the backdating Alice moves one block and Carol runs a command. The assertions
        // expect Alice to be kicked and Carol to stay.
        run(carol, "level");
        server.tick(600);
        assertTrue(alice.kickReason().toString().contains("AFK"));
        assertTrue(bob.isOnline() && carol.isOnline());
    }

    @Test
    void cameraPatternIsKicked() {
        var alice = server.join("Alice");
        var bob = server.join("Bob");
        var carol = server.join("Carol");
        var dave = server.join("Dave");
        bob.setPermission("soltario.afk.bypass", true);
        // Dave's steps vary through i * 7 % 11 and i * 5 % 13, so they form no repeating cycle.
        for (int i = 0; i < 21; i++)
            look(dave, dave.getLocation().getYaw() + 0.3f + i * 7 % 11 * 0.1f, dave.getLocation().getPitch() + i * 5 % 13 * 0.05f - 0.3f);
        turn(alice, 0, 21);
        turn(bob, 0, 21);
        // Carol's cycle is split by a rejoin, with 15 looks before it and 8 from step 14 after it,
        // and she is expected to stay online.
        turn(carol, 0, 15);
        server.quit(carol);
        carol = server.join("Carol");
        turn(carol, 14, 22);
        server.tick(600);
        assertTrue(alice.kickReason().toString().contains("caméra"));
        assertTrue(bob.isOnline() && carol.isOnline() && dave.isOnline());
    }
}
