/*
 * Keeps each player's whole-number balance in memory, keyed by UUID, and loads it from economy.yml
 * when the object is built. The add, remove and set methods change the map and raise a dirty flag.
 * save() writes the map out only when that flag is set, and a repeating asynchronous timer calls
 * save() as well. Because that timer runs off the calling thread, the map is concurrent and the
 * flag is volatile. A player with no entry reads as 0.
 */
package fr.soltario.shop;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class EconomyManager {

    private final File dataFile;
    private final JavaPlugin plugin;
    /**
     * save() walks this map on the timer thread while the other methods may change it, and a
     * concurrent map lets that walk proceed without a ConcurrentModificationException.
     */
    private final Map<UUID, Long> balances = new ConcurrentHashMap<>();
    /**
     * Volatile so that a write made on one thread is seen by the asynchronous save task.
     */
    private volatile boolean dirty;

    public EconomyManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "economy.yml");
        load();
        startAutoSave();
    }

    /**
     * Creates no entry, so asking about an unknown player leaves the map and the saved file
     * unchanged.
     */
    public long getBalance(UUID player) {
        return balances.getOrDefault(player, 0L);
    }

    public void addBalance(UUID player, long amount) {
        // Adds to the current value or to 0, e.g. a balance of 50 with amount 20 stores 70.
        balances.put(player, getBalance(player) + amount);
        dirty = true;
    }

    public boolean removeBalance(UUID player, long amount) {
        long current = getBalance(player);
        // An amount equal to the balance is allowed, e.g. 30 minus 30 stores 0 and returns true; a
        // shortfall leaves the balance untouched and returns false.
        if (current < amount) return false;
        balances.put(player, current - amount);
        dirty = true;
        return true;
    }

    public void setBalance(UUID player, long amount) {
        balances.put(player, amount);
        dirty = true;
    }

    /**
     * With no file the map stays empty, and keys that are not valid UUIDs are skipped without a
     * message.
     */
    private void load() {
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        for (String key : config.getKeys(false)) {
            try {
                balances.put(UUID.fromString(key), config.getLong(key));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        // This only writes when something changed. The dirty flag clears before the copy, so a
        // change made meanwhile is saved next time, and a failed write sets it again.
        if (!dirty) return;
        dirty = false;
        YamlConfiguration config = new YamlConfiguration();
        for (Map.Entry<UUID, Long> entry : balances.entrySet()) {
            config.set(entry.getKey().toString(), entry.getValue());
        }
        try {
            dataFile.getParentFile().mkdirs();
            config.save(dataFile);
        } catch (IOException e) {
            dirty = true;
            plugin.getLogger().warning("Erreur sauvegarde economy: " + e.getMessage());
        }
    }

    // Sauvegarde async toutes les 60s (1200 ticks)
    private void startAutoSave() {
        // Both the first delay and the period are 1200 ticks, so nothing is written during the
        // first interval unless save() is called directly.
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(
                plugin, this::save, 1200L, 1200L);
    }
}
