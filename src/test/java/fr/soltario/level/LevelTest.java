/*
 * Checks playtime and badges by writing playtime.yml into the data folder and restarting, so that
 * the plugin loads the seeded values. The expected texts show the values are minutes: 119 reaches
 * 2h after one more minute, and 150 shows as 2h 30min. The tab list name starts with the symbol of
 * the current badge.
 */
package fr.soltario.level;

import static org.junit.jupiter.api.Assertions.*;

import fr.soltario.PluginTest;
import java.nio.file.Files;
import java.util.List;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.junit.jupiter.api.Test;
import standin.StandInPlayer;

class LevelTest extends PluginTest {

    /**
     * Replaces the whole file, so every player's time must be in the one string.
     */
    private void seed(String yaml) throws Exception {
        Files.writeString(dataFolder.toPath().resolve("playtime.yml"), yaml);
        restart();
    }

    private static String tab(StandInPlayer player) {
        return PlainTextComponentSerializer.plainText().serialize(player.playerListName());
    }

    @Test
    void minuteTimerUnlocksBadgeAndRefreshesTab() throws Exception {
        StandInPlayer alice = server.join("Alice");
        assertEquals("⬡ Alice", tab(alice));
        // The non-UUID key junk is written alongside a real entry, and Alice's 119 minutes must
        // still load.
        seed("junk: 5\n" + alice.getUniqueId() + ": 119\n");
        server.tick(1199);
        assertTrue(alice.plainMessages().isEmpty());
        // Tick 1200 is one minute, which takes Alice from 119 to 120 minutes and unlocks Apprenti.
        // Another minute at 121 brings no new message.
        server.tick(1);
        assertTrue(says(alice.plainMessages(), "★ Nouveau badge débloqué : ◆ Apprenti"));
        assertEquals("◆ Alice", tab(alice));
        alice.clearMessages();
        server.tick(1200);
        assertTrue(alice.plainMessages().isEmpty());
        assertTrue(says(run(alice, "level"), "2h 1min"));
    }

    @Test
    void levelShowsProgressAndTopBadge() throws Exception {
        StandInPlayer alice = server.join("Alice");
        StandInPlayer bob = server.join("Bob");
        seed(alice.getUniqueId() + ": 150\n" + bob.getUniqueId() + ": 6000\n");
        List<String> progress = run(alice, "level");
        assertTrue(says(progress, "Temps de jeu: 2h 30min"));
        assertTrue(says(progress, "Badge: ◆ Apprenti"));
        assertTrue(says(progress, "Prochain: ✦ Aventurier dans 2h 30min"));
        // The bar is measured against the next threshold from zero: 150 of 300 minutes fills 10 of
        // the 20 cells.
        assertTrue(progress.contains("[" + "█".repeat(10) + "░".repeat(10) + "]"));
        List<String> top = run(bob, "level");
        // 6000 minutes, or 100h, gives the top badge.
        assertTrue(says(top, "Badge: ★ Légende"));
        assertTrue(says(top, "Tu as le badge maximum !"));
        assertFalse(says(top, "Prochain"));
        server.dispatchCommand(server.getConsoleSender(), "level");
        assertTrue(says(server.getConsoleSender().plainMessages(), "Commande joueur uniquement."));
    }
}
