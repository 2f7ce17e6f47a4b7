/*
 * Runs with the plugin locked, because the instance initializer sets unlocked to false for each
 * test instance. A wrong key from an op must be refused and other commands must stay locked.
 * Without permission, /key is refused and tab completion offers nothing.
 */
package fr.soltario.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import fr.soltario.PluginTest;

import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class LockTest extends PluginTest {

    { unlocked = false; }

    @Test
    void wrongKeyIsRefusedAndCommandsStayLocked() {
        StandInPlayer admin = server.join("Admin");
        // As an op, Admin passes the permission check, so the reply comes from the key check
        // itself.
        admin.setOp(true);
        assertEquals(List.of("Clé invalide."), run(admin, "key abc"));
        assertTrue(says(run(admin, "home"), "verrouillé"));
        assertTrue(says(run(admin, "balance"), "verrouillé"));
    }

    @Test
    void keyNeedsThePermission() {
        StandInPlayer player = server.join("Alice");
        assertTrue(says(run(player, "key abc"), "permission"));
        assertTrue(server.tabComplete(player, "key ").isEmpty());
    }
}
