/*
 * Tests /vanish. Players holding soltario.vanish toggle hiding. Plain players lose both sight of
 * them and their tab-list entry, while others with the permission still see them. Later joiners
 * stay unable to see them, a vanished player who rejoins stays hidden, and players without the
 * permission and the console are refused.
 */
package fr.soltario.admin;

import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class VanishTest extends PluginTest {

    private static final String VANISH = "soltario.vanish";

    @Test
    void vanishHidesFromPlainPlayersUntilToggledOff() {
        // Mod holds the vanish permission, so it keeps seeing Admin while Bob does not.
        StandInPlayer admin = server.join("Admin", VANISH), mod = server.join("Mod", VANISH), bob = server.join("Bob");
        assertTrue(says(run(admin, "vanish"), "activé"));
        assertFalse(bob.canSee(admin) || bob.isListed(admin));
        assertTrue(mod.canSee(admin) && mod.isListed(admin));
        assertTrue(says(run(admin, "vanish"), "désactivé"));
        assertTrue(bob.canSee(admin) && bob.isListed(admin));
    }

    @Test
    void laterJoinsKeepTheVanishedHidden() {
        StandInPlayer admin = server.join("Admin", VANISH);
        run(admin, "vanish");
        assertFalse(server.join("Carol").canSee(admin));
        assertTrue(server.join("Mod", VANISH).canSee(admin));
        // After quitting and rejoining, Admin stays hidden from Dave without running /vanish
        // again, so the state outlasts the session.
        server.quit(admin);
        StandInPlayer dave = server.join("Dave"), back = server.join("Admin", VANISH);
        assertFalse(dave.canSee(back) || dave.isListed(back));
    }

    @Test
    void vanishIsRefusedWithoutPermission() {
        StandInPlayer bob = server.join("Bob"), carol = server.join("Carol");
        assertTrue(says(run(bob, "vanish"), "permission"));
        assertTrue(carol.canSee(bob));
        // The console's replies are read from the console sender's own message record.
        server.dispatchCommand(server.getConsoleSender(), "vanish");
        assertTrue(says(server.getConsoleSender().plainMessages(), "joueur uniquement"));
    }
}
