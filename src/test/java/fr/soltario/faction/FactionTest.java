/*
 * Drives factions through chat commands and the /factiongui menu on a simulated server. Before
 * each case Alice founds Lune, so she leads it while Bob and Carol start with no faction. Most
 * assertions only look for a French fragment in a reply, so rewording a plugin message can break
 * them. Menu cases depend on click order, because a click can replace the open menu that later
 * lookups read.
 */
package fr.soltario.faction;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.soltario.PluginTest;
import standin.StandInPlayer;

class FactionTest extends PluginTest {

    StandInPlayer alice, bob, carol;

    @BeforeEach
    void players() {
        alice = server.join("Alice");
        bob = server.join("Bob");
        carol = server.join("Carol");
        run(alice, "faction create Lune");
    }

    /**
     * Reflects whichever menu the last command or click opened for the player.
     */
    Inventory menu(StandInPlayer player) {
        return player.getOpenInventory().getTopInventory();
    }

    /**
     * Opens the main menu, clicks slot 13 and returns the lore of the entry at the given slot.
     * lore().toString() is the component's debug text, which still contains the rank word the
     * callers search for.
     */
    String rank(StandInPlayer player, int slot) {
        run(player, "factiongui");
        server.click(player, 13);
        return menu(player).getItem(slot).getItemMeta().lore().toString();
    }

    @Test
    void createAndDisband() {
        // A name containing dots is refused. Once Bob has created Mars, he is refused Vega.
        assertTrue(says(run(bob, "faction create S.W.A.T"), "point"));
        assertTrue(says(run(bob, "faction create Mars"), "créée"));
        assertTrue(says(run(bob, "faction create Vega"), "déjà"));
        // LUNE clashes with Lune, so names are compared without regard to case.
        assertTrue(says(run(carol, "faction create LUNE"), "déjà"));
        run(carol, "faction join Lune");
        assertTrue(says(run(carol, "faction disband"), "Seul le chef"));
        assertTrue(says(run(alice, "faction disband"), "dissoute"));
        // Once Lune is dissolved its name is free, and Carol, a former member, can found a new
        // Lune.
        assertTrue(says(run(alice, "faction join Lune"), "introuvable"));
        assertTrue(says(run(carol, "faction create Lune"), "créée"));
    }

    @Test
    void privateFactionNeedsAnInvite() {
        run(alice, "faction private");
        assertTrue(says(run(bob, "faction join Lune"), "invitation requise"));
        assertTrue(says(run(alice, "faction invite Dave"), "pas en ligne"));
        assertTrue(says(run(alice, "faction invite Bob"), "Invitation envoyée"));
        assertTrue(says(bob.plainMessages(), "/faction join Lune"));
        // Lower-case lune still finds the faction.
        assertTrue(says(run(bob, "faction join lune"), "rejoint"));
        // A plain member may not invite.
        assertTrue(says(run(bob, "faction invite Carol"), "impossible"));
        assertTrue(says(run(carol, "faction join Lune"), "invitation requise"));
        assertTrue(says(run(alice, "faction public"), "PUBLIQUE"));
        assertTrue(says(run(carol, "faction join Lune"), "rejoint"));
    }

    @Test
    void memberLeavesButNotTheLeader() {
        run(bob, "faction join Lune");
        assertTrue(says(run(bob, "faction join Lune"), "déjà dans une faction"));
        assertTrue(says(run(alice, "faction leave"), "chef"));
        assertTrue(says(run(bob, "faction leave"), "quitté"));
        assertTrue(says(run(bob, "faction leave"), "aucune faction"));
    }

    @Test
    void ranksMove() {
        run(bob, "faction join Lune");
        run(carol, "faction join Lune");
        assertTrue(says(run(bob, "faction promote Carol"), "impossible"));
        // Members are listed in join order: Alice at slot 0, Bob at 1 and Carol at 2.
        run(alice, "faction promote Bob");
        assertTrue(rank(alice, 1).contains("Lieutenant"));
        assertTrue(says(run(bob, "faction private"), "PRIVÉE"));
        assertTrue(says(run(alice, "faction transfer Bob"), "chef"));
        // After the transfer Bob is Chef and Alice drops to Lieutenant.
        assertTrue(rank(bob, 0).contains("Lieutenant") && rank(bob, 1).contains("Chef"));
        assertTrue(says(run(alice, "faction successor Carol"), "Carol est"));
        // Naming Carol successor makes her Lieutenant and returns Alice to Membre, who may then no
        // longer change the visibility.
        assertTrue(rank(bob, 0).contains("Membre") && rank(bob, 2).contains("Lieutenant"));
        assertTrue(says(run(alice, "faction public"), "Seuls"));
    }

    @Test
    void factionChatReachesMembersOnly() {
        run(bob, "faction join Lune");
        alice.clearMessages();
        assertTrue(says(run(carol, "f salut"), "aucune faction"));
        assertTrue(says(run(bob, "f salut à tous"), "[Lune] Bob: salut"));
        assertTrue(says(alice.plainMessages(), "[Lune] Bob: salut"));
        // Carol is outside the faction and never receives the chat line.
        assertFalse(says(carol.plainMessages(), "tous"));
        assertTrue(says(run(bob, "f"), "Usage"));
    }

    @Test
    void menuClicks() {
        run(bob, "faction join Lune");
        run(bob, "factiongui");
        assertTrue(server.click(bob, 13).isCancelled());
        assertTrue(menu(bob).getItem(1).getItemMeta().displayName().toString().contains("Bob"));
        server.click(bob, 22);
        server.click(bob, 15);
        assertTrue(says(bob.plainMessages(), "quitté"));
        run(alice, "factiongui");
        server.click(alice, 16);
        assertTrue(says(run(carol, "faction join Lune"), "invitation requise"));
        alice.getInventory().setItem(0, new ItemStack(Material.TNT));
        // A click one past the menu's last slot falls in Alice's own inventory and must not
        // dissolve the faction.
        server.click(alice, menu(alice).getSize());
        assertFalse(says(alice.plainMessages(), "dissoute"));
        server.click(alice, 15);
        assertTrue(says(alice.plainMessages(), "dissoute"));
    }

    @Test
    void listShowsEveryFactionAndBackArrow() {
        for (int i = 0; i < 19; i++) run(server.join("P" + i), "faction create F" + i);
        run(carol, "factiongui");
        server.click(carol, 15);
        Inventory list = menu(carol);
        // Lune plus the 19 new factions makes 20 banners, all on one screen.
        assertEquals(20, Arrays.stream(list.getContents()).filter(i -> i != null && i.getType() == Material.WHITE_BANNER).count());
        // In a nine-wide menu, size − 5 is the middle of the bottom row (49 of 54, for example).
        // The emerald at slot 11 shows the main menu is back.
        server.click(carol, list.getSize() - 5);
        assertEquals(Material.EMERALD, menu(carol).getItem(11).getType());
    }
}
