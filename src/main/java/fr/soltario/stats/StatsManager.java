package fr.soltario.stats;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Kills, deaths and blocks broken per player UUID, stored in stats.yml as <uuid>.kills,
 * <uuid>.deaths and <uuid>.blocks. A player with no entry reads as 0.
 */
public class StatsManager {

    private final File dataFile;
    private final JavaPlugin plugin;
    private final Map<UUID, Integer> kills = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> deaths = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> blocksBroken = new ConcurrentHashMap<>();
    private volatile boolean dirty;

    public StatsManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "stats.yml");
        load();
        startAutoSave();
    }

    public int getKills(UUID player) {
        return kills.getOrDefault(player, 0);
    }

    public int getDeaths(UUID player) {
        return deaths.getOrDefault(player, 0);
    }

    public int getBlocksBroken(UUID player) {
        return blocksBroken.getOrDefault(player, 0);
    }

    public void addKill(UUID player) {
        increment(kills, player);
    }

    public void addDeath(UUID player) {
        increment(deaths, player);
    }

    public void addBlockBroken(UUID player) {
        increment(blocksBroken, player);
    }

    private void increment(Map<UUID, Integer> counts, UUID player) {
        counts.merge(player, 1, Integer::sum);
        dirty = true;
    }

    private void load() {
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        for (String key : config.getKeys(false)) {
            try {
                // Keys that are not UUIDs are skipped, and a missing counter loads as 0.
                UUID player = UUID.fromString(key);
                kills.put(player, config.getInt(key + ".kills"));
                deaths.put(player, config.getInt(key + ".deaths"));
                blocksBroken.put(player, config.getInt(key + ".blocks"));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        // Only writes when something changed. dirty clears before the copy, so a change made
        // meanwhile is saved next time, and a failed write sets it again.
        if (!dirty) return;
        dirty = false;
        YamlConfiguration config = new YamlConfiguration();
        kills.forEach((player, count) -> config.set(player + ".kills", count));
        deaths.forEach((player, count) -> config.set(player + ".deaths", count));
        blocksBroken.forEach((player, count) -> config.set(player + ".blocks", count));
        try {
            dataFile.getParentFile().mkdirs();
            config.save(dataFile);
        } catch (IOException e) {
            dirty = true;
            plugin.getLogger().warning("Erreur sauvegarde stats: " + e.getMessage());
        }
    }

    // Sauvegarde async toutes les 60s (1200 ticks)
    private void startAutoSave() {
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(
                plugin, this::save, 1200L, 1200L);
    }
}
