/*
 * Covers the market and money: listing the held item with /sell, cancelling a listing, balances,
 * /pay, buying through the /shop menu, search, and an admin removal whose items reach the seller
 * at his next join. Before each case, economy.yml is written with only Alice at 100 and the plugin
 * restarted, so Bob starts at 0. Purchases are made by clicks: slot 10 opens the category that
 * holds the diamonds, and slot 0 is its first listing.
 */
package fr.soltario.shop;

import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import fr.soltario.PluginTest;
import standin.StandInConsole;
import standin.StandInPlayer;

class MarketTest extends PluginTest {

    StandInPlayer alice, bob;

    @BeforeEach
    void players() throws Exception {
        alice = server.join("Alice");
        bob = server.join("Bob");
        Files.writeString(dataFolder.toPath().resolve("economy.yml"), alice.getUniqueId() + ": 100\n");
        restart();
    }

    void sell(StandInPlayer player, Material material, int amount, String price) {
        // Replaces whatever the player holds, so only this stack is listed.
        player.getInventory().setItemInMainHand(new ItemStack(material, amount));
        run(player, "sell " + price);
    }

    List<String> buy(StandInPlayer player, int... slots) {
        run(player, "shop");
        for (int slot : slots) server.click(player, slot);
        // Returns the player's whole message log, so earlier messages can also match.
        return player.plainMessages();
    }

    @Test
    void sellAndList() {
        assertTrue(says(run(bob, "sell"), "aucune annonce"));
        assertTrue(says(run(bob, "sell 5"), "tenir un item"));
        bob.getInventory().setItemInMainHand(new ItemStack(DIAMOND, 3));
        assertTrue(says(run(bob, "sell 0"), "Prix invalide"));
        // The material appears as its lower-case key, and the stack leaves the hand for the
        // listing.
        assertTrue(says(run(bob, "sell 7"), "3x diamond à 7$"));
        assertEquals(AIR, bob.getInventory().getItemInMainHand().getType());
        sell(bob, STONE, 2, "9");
        var listings = run(bob, "sell");
        assertTrue(says(listings, "1. 3x diamond à 7$") && says(listings, "2. 2x stone à 9$"));
    }

    @Test
    void sellCancelGivesBack() {
        sell(bob, DIAMOND, 3, "7");
        // Listing numbers belong to each seller, so Alice has no listing 1.
        assertTrue(says(run(alice, "sellcancel 1"), "Numéro invalide"));
        assertTrue(says(run(bob, "sellcancel 1"), "rendu"));
        assertEquals(new ItemStack(DIAMOND, 3), bob.getInventory().getItem(0));
        assertTrue(says(run(bob, "sell"), "aucune annonce"));
    }

    @Test
    void balance() {
        assertTrue(says(run(alice, "balance"), "100$"));
        assertTrue(says(run(bob, "balance"), "Solde : 0$"));
    }

    @Test
    void pay() {
        assertTrue(says(run(alice, "pay Bob 30"), "envoyé 30$ à Bob"));
        assertTrue(says(bob.plainMessages(), "reçu 30$ de Alice"));
        // After sending 30 Alice holds 70, so 71 is refused. The failed payments below leave both
        // balances unchanged.
        assertTrue(says(run(alice, "pay Bob 71"), "insuffisant"));
        assertTrue(says(run(alice, "pay Alice 5"), "toi-même"));
        assertTrue(says(run(alice, "pay Dave 5"), "introuvable"));
        assertTrue(says(run(alice, "pay Bob -5"), "Montant invalide"));
        assertTrue(says(run(alice, "balance"), "70$") && says(run(bob, "balance"), "30$"));
    }

    @Test
    void buyFromCategoryPaysSeller() {
        sell(bob, DIAMOND, 3, "7");
        assertTrue(says(buy(bob, 10, 0), "propre annonce"));
        // The price is per item: 3 × 7 = 21, which leaves Alice 100 − 21 = 79.
        assertTrue(says(buy(alice, 10, 0), "Acheté 3x diamond pour 21$"));
        assertEquals(new ItemStack(DIAMOND, 3), alice.getInventory().getItem(0));
        assertTrue(says(run(alice, "balance"), "79$") && says(run(bob, "balance"), "21$"));
    }

    @Test
    void buyRefusals() {
        StandInPlayer carol = server.join("Carol");
        sell(bob, DIAMOND, 3, "7");
        sell(bob, IRON_INGOT, 1, "5");
        buy(carol, 10);
        buy(alice, 10, 0);
        // Carol clicks in a menu she opened before Alice bought the diamonds, so the listing is
        // gone.
        server.click(carol, 0);
        assertTrue(says(carol.plainMessages(), "n'existe plus"));
        // Carol still has 0, so reopening and buying again fails.
        assertTrue(says(buy(carol, 10, 0), "Achat impossible"));
        assertTrue(says(run(alice, "balance"), "79$") && says(run(bob, "balance"), "21$"));
    }

    @Test
    void search() {
        sell(bob, DIAMOND, 3, "7");
        run(alice, "shop diamond");
        assertEquals(DIAMOND, alice.getOpenInventory().getTopInventory().getItem(0).getType());
        alice.getInventory().setItem(0, new ItemStack(ARROW));
        // A click past the menu in Alice's own inventory leaves the results unchanged.
        server.click(alice, alice.getOpenInventory().getTopInventory().getSize());
        assertEquals(DIAMOND, alice.getOpenInventory().getTopInventory().getItem(0).getType());
        run(alice, "shop stone");
        assertEquals(BARRIER, alice.getOpenInventory().getTopInventory().getItem(22).getType());
        assertTrue(says(run(alice, "shop truc"), "Item inconnu"));
    }

    @Test
    void adminRemoveQueuesForOfflineSeller() throws Exception {
        sell(bob, DIAMOND, 3, "7");
        StandInConsole console = server.getConsoleSender();
        server.dispatchCommand(console, "marketadmin list");
        // The listing id is the first word of the console's first line.
        String id = console.plainMessages().get(0).split(" ")[0];
        assertTrue(says(run(bob, "marketadmin remove " + id), "permission"));
        server.quit(bob);
        alice.setOp(true);
        assertTrue(says(run(alice, "marketadmin remove " + id), "retirée"));
        assertTrue(says(run(alice, "marketadmin remove " + id), "introuvable"));
        // The pending return survives the restart and is given back when Bob joins.
        restart();
        bob = server.join("Bob");
        assertEquals(new ItemStack(DIAMOND, 3), bob.getInventory().getItem(0));
        assertTrue(says(bob.plainMessages(), "rendus"));
    }
}
