package fr.soltario.enchant;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.*;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.loot.LootTables;
import org.junit.jupiter.api.Test;

import fr.soltario.PluginTest;
import standin.StandInPlayer;

class ExcavationTest extends PluginTest {

    private List<ItemStack> loot(LootTables table, int times) {
        var event = new LootGenerateEvent(null, table.getLootTable(), List.of());
        while (times-- > 0) server.getPluginManager().callEvent(event);
        return event.getLoot();
    }

    private ItemStack anvil(ItemStack left, ItemStack right) {
        return server.prepareAnvil(server.join("Bob"), left, right).getResult();
    }

    private String lore(ItemStack item) {
        return PlainTextComponentSerializer.plainText().serialize(item.getItemMeta().lore().get(0));
    }

    private void breaks(StandInPlayer player, int at, float yaw, float pitch, int stride) {
        var center = player.getWorld().getBlockAt(at, 64, at);
        for (int i = 0; i < 27; i++)
            center.getRelative(i % 3 - 1, i / 3 % 3 - 1, i / 9 - 1).setType(i % 5 == 2 ? Material.BEDROCK : Material.STONE);
        player.teleport(new Location(center.getWorld(), 100, 65, 90, yaw, pitch));
        server.getPluginManager().callEvent(new BlockBreakEvent(center, player));
        for (int i = 0; i < 27; i++)
            assertEquals(i / stride % 3 == 1 && i != 13 && i % 5 != 2, center.getRelative(i % 3 - 1, i / 3 % 3 - 1, i / 9 - 1).getType().isAir());
    }

    @Test
    void excavationBreaksTheSquareInBothPlanes() {
        var alice = server.join("Alice");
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
    void booksMergeInTheAnvil() {
        ItemStack one = loot(LootTables.END_CITY_TREASURE, 200).get(0), two = anvil(one, one);
        assertEquals("Excavation II", lore(two));
        assertEquals("Excavation II", lore(anvil(two, one)));
        var three = anvil(two, two);
        assertEquals("Excavation III", lore(anvil(three, three)));
        assertNull(anvil(new ItemStack(Material.DIAMOND_SWORD), one));
    }

    @Test
    void endCityTreasureAloneGetsBooks() {
        int books = loot(LootTables.END_CITY_TREASURE, 400).size();
        assertTrue(books > 0 && books < 400);
        assertTrue(loot(LootTables.SIMPLE_DUNGEON, 400).isEmpty());
    }
}
