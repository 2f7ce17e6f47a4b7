/*
 * Watches loot generation and, only for the End city treasure table, may add one Excavation level
 * 1 book built by the shared ExcavationEnchant.
 */
package fr.soltario.enchant;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.LootGenerateEvent;
import org.bukkit.loot.LootTables;

/**
 * Sometimes adds an Excavation I book to End city treasure chests.
 */
public class EndLootListener implements Listener {

    /**
     * nextDouble() falls in [0, 1), so values below 0.25 add the book, about one chest in four.
     */
    private static final double BOOK_CHANCE = 0.25;

    private final ExcavationEnchant excavationEnchant;

    public EndLootListener(ExcavationEnchant excavationEnchant) {
        this.excavationEnchant = excavationEnchant;
    }

    @EventHandler
    public void onLootGenerate(LootGenerateEvent event) {
        if (!event.getLootTable().getKey().equals(LootTables.END_CITY_TREASURE.getKey())) return;
        if (ThreadLocalRandom.current().nextDouble() < BOOK_CHANCE) {
            event.getLoot().add(excavationEnchant.createBook(1));
        }
    }
}
