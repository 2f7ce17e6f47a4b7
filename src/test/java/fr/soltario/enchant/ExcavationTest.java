/*
 * Tests the Excavation enchantment. Books come only from end city treasure and merge in the anvil
 * up to level III. A pickaxe carrying the enchantment breaks a square around the mined block, in
 * the plane facing the player. Bedrock stays, and blocks near spawn are spared unless the player
 * holds soltario.spawn.bypass. Each extra block counts in the blocks-broken stat, and a spawner
 * broken with silk touch drops as a named item.
 */
package fr.soltario.enchant;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.*;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTables;
import org.junit.jupiter.api.Test;

import fr.soltario.PluginTest;
import standin.StandInPlayer;

class ExcavationTest extends PluginTest {

    /**
     * One event object is called the given number of times, so each listener call sees the loot
     * left by earlier calls.
     */
    private List<ItemStack> loot(LootTables table, int times) {
        var event = new LootGenerateEvent(null, table.getLootTable(), List.of());
        while (times-- > 0) server.getPluginManager().callEvent(event);
        return event.getLoot();
    }

    /**
     * Each call joins a new player named Bob to open the anvil.
     */
    private ItemStack anvil(ItemStack left, ItemStack right) {
        var event = server.prepareAnvil(server.join("Bob"), left, right);
        // Only a result with a repair cost above 0 lies in slot 2.
        assertSame(event.getResult(), event.getInventory().getItem(2));
        return event.getResult();
    }

    private String lore(ItemStack item) {
        return PlainTextComponentSerializer.plainText().serialize(item.getItemMeta().lore().get(0));
    }

    /**
     * Fills a 3x3x3 cube centred on (at, 64, at), with bedrock where i % 5 == 2, breaks the centre
     * and checks which blocks turned to air. Index i maps to x = i % 3 - 1, y = i / 3 % 3 - 1, z =
     * i / 9 - 1. Stride 9 selects the z = 0 layer, stride 3 the y = 0 layer, stride 1 the x = 0
     * layer, and stride 27 selects nothing.
     */
    private void breaks(StandInPlayer player, int at, float yaw, float pitch, int stride) {
        var center = player.getWorld().getBlockAt(at, 64, at);
        for (int i = 0; i < 27; i++)
            center.getRelative(i % 3 - 1, i / 3 % 3 - 1, i / 9 - 1).setType(i % 5 == 2 ? Material.BEDROCK : Material.STONE);
        // The player stands at (100, 65, 90). Yaw 0 faces +z, yaw -90 faces +x, and pitch 80 looks
        // almost straight down.
        player.teleport(new Location(center.getWorld(), 100, 65, 90, yaw, pitch));
        server.getPluginManager().callEvent(new BlockBreakEvent(center, player));
        for (int i = 0; i < 27; i++)
            assertEquals(i / stride % 3 == 1 && i != 13 && i % 5 != 2, center.getRelative(i % 3 - 1, i / 3 % 3 - 1, i / 9 - 1).getType().isAir());
    }

    @Test
    void excavationBreaksTheSquareInBothPlanes() {
        var alice = server.join("Alice");
        // 200 end city rolls are expected to yield at least one book, and the first one is used.
        ItemStack book = loot(LootTables.END_CITY_TREASURE, 200).get(0), pickaxe = new ItemStack(Material.IRON_PICKAXE);
        alice.getInventory().setItemInMainHand(anvil(pickaxe, book));
        breaks(alice, 0, 0, 0, 27);
        breaks(alice, 99, 0, 0, 9);
        breaks(alice, 99, -90, 10, 1);
        breaks(alice, 99, 0, 80, 3);
        alice.getInventory().setItemInMainHand(pickaxe);
        breaks(alice, 99, 0, 0, 27);
    }

    @Test
    void extraBlocksAreBrokenAsThePlayerBreaksThem() {
        ItemStack book = loot(LootTables.END_CITY_TREASURE, 200).get(0), two = anvil(book, book);
        // Two level II books make III, which then goes onto an iron pickaxe and gives a 7x7
        // square.
        ItemStack pickaxe = anvil(new ItemStack(Material.IRON_PICKAXE), anvil(two, two));
        pickaxe.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
        for (StandInPlayer player : List.of(server.join("Alice"), server.join("Admin", "soltario.spawn.bypass"))) {
            boolean bypass = player.hasPermission("soltario.spawn.bypass");
            player.getInventory().setItemInMainHand(pickaxe);
            player.teleport(new Location(player.getWorld(), 32, 65, -5, 0, 0));
            var center = player.getWorld().getBlockAt(32, 64, 0);
            // Builds a 7x7 wall in the z = 0 plane, with x and y from -3 to 3 and the spawner at
            // the top corner, index 48.
            for (int i = 0; i < 49; i++) center.getRelative(i % 7 - 3, i / 7 - 3, 0).setType(i == 48 ? Material.SPAWNER : Material.STONE);
            var spawner = (CreatureSpawner) center.getRelative(3, 3, 0).getState();
            spawner.setSpawnedType(EntityType.ZOMBIE);
            spawner.update();
            server.getPluginManager().callEvent(new BlockBreakEvent(center, player));
            // Blocks 29 and 30 lie within 30 blocks of spawn.
            for (int i = 0; i < 49; i++)
                assertEquals(i != 24 && (i % 7 > 1 || bypass), center.getRelative(i % 7 - 3, i / 7 - 3, 0).getType().isAir());
            run(player, "stats");
            // Without bypass the count is 35, which is 34 extra blocks plus the centre event. With
            // bypass it is 49, which is 48 plus 1. So every break adds one.
            assertTrue(player.getOpenInventory().getTopInventory().getItem(16).getItemMeta().lore().toString().contains(bypass ? "49" : "35"));
        }
        // Two spawner items named for zombies, one from each player's wall, show that the spawner
        // drops as a named item under silk touch.
        assertEquals(2, server.getWorlds().get(0).getEntities().stream().filter(entity -> entity instanceof Item item
                && item.getItemStack().getType() == Material.SPAWNER
                && PlainTextComponentSerializer.plainText().serialize(item.getItemStack().getItemMeta().displayName()).equals("Spawner à zombie")).count());
    }

    @Test
    void booksMergeInTheAnvil() {
        ItemStack one = loot(LootTables.END_CITY_TREASURE, 200).get(0), two = anvil(one, one);
        assertEquals("Excavation II", lore(two));
        assertEquals("Excavation II", lore(anvil(two, one)));
        var three = anvil(two, two);
        assertEquals("Excavation III", lore(anvil(three, three)));
        // A sword cannot take the book, so the anvil gives no result.
        assertNull(anvil(new ItemStack(Material.DIAMOND_SWORD), one));
    }

    @Test
    void endCityTreasureAloneGetsBooks() {
        // 400 rolls must give some books but not one on every roll, and the dungeon table must
        // give none.
        int books = loot(LootTables.END_CITY_TREASURE, 400).size();
        assertTrue(books > 0 && books < 400);
        assertTrue(loot(LootTables.SIMPLE_DUNGEON, 400).isEmpty());
    }
}
