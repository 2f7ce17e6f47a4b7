/*
 * Checks that an invisible player's name shows as ??? in chat and in the tab list, and that the
 * real name comes back once the effect ends.
 */
package fr.soltario.admin;

import static org.junit.jupiter.api.Assertions.*;
import static org.bukkit.potion.PotionEffectType.INVISIBILITY;

import fr.soltario.PluginTest;
import io.papermc.paper.chat.ChatRenderer;
import io.papermc.paper.event.player.AsyncChatEvent;
import java.util.Set;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.potion.PotionEffect;
import org.junit.jupiter.api.Test;

class InvisibilityTest extends PluginTest {

    @Test
    void invisiblePlayerIsHiddenInChatAndTab() {
        var alice = server.join("Alice");
        var text = PlainTextComponentSerializer.plainText();
        Component hi = Component.text("hi");
        ChatRenderer plain = (source, name, message, viewer) -> message;
        // The same event is called twice, so the second call starts from the renderer the first
        // one left.
        var chat = new AsyncChatEvent(false, alice, Set.of(), plain, hi, hi, null);
        server.getPluginManager().callEvent(chat);
        // While the player is visible, the renderer is left untouched.
        assertSame(plain, chat.renderer());
        alice.addPotionEffect(new PotionEffect(INVISIBILITY, 600, 0));
        server.getPluginManager().callEvent(chat);
        assertEquals("??? » hi", text.serialize(chat.renderer().render(alice, hi, hi, alice)));
        // The list name is checked only after a tick, the delay this test allows for the update.
        server.tick(1);
        assertEquals("⬡ ???", text.serialize(alice.playerListName()));
        alice.removePotionEffect(INVISIBILITY);
        server.tick(1);
        assertEquals("⬡ Alice", text.serialize(alice.playerListName()));
    }
}
