/*
 * Keeps each player's total playtime in minutes, loads it from playtime.yml at construction and
 * writes it back through save, both on demand and from an asynchronous timer. addMinute is the
 * only mutator and reports badge transitions to its caller; a dirty flag avoids rewriting
 * unchanged data.
 */
package fr.soltario.level;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class LevelManager {

    private final File dataFile;
    private final JavaPlugin plugin;
    /**
     * A concurrent map because the auto-save reads it on an async thread while minutes are added
     * on the main thread.
     */
    private final Map<UUID, Long> playtimeMinutes = new ConcurrentHashMap<>();
    /**
     * Volatile because it is set on the main thread by addMinute and read and cleared by the async
     * save.
     */
    private volatile boolean dirty;

    public LevelManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "playtime.yml");
        load();
        startAutoSave();
    }

    public long getPlaytimeMinutes(UUID player) {
        return playtimeMinutes.getOrDefault(player, 0L);
    }

    public double getPlaytimeHours(UUID player) {
        return getPlaytimeMinutes(player) / 60.0;
    }

    public Badge getBadge(UUID player) {
        return Badge.getBadgeForPlaytime(getPlaytimeMinutes(player));
    }

    /**
     * Ajoute 1 minute et retourne le nouveau badge si changement.
     * Sinon retourne null.
     */
    public Badge addMinute(UUID player) {
        Badge oldBadge = getBadge(player);
        // merge starts unknown players at 1 and otherwise adds 1, atomically per key. Comparing
        // badges before and after means a badge is returned only on the minute a threshold is
        // crossed, e.g. from 119 to 120 minutes.
        playtimeMinutes.merge(player, 1L, Long::sum);
        dirty = true;
        Badge newBadge = getBadge(player);
        return newBadge != oldBadge ? newBadge : null;
    }

    private void load() {
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        for (String key : config.getKeys(false)) {
            try {
                // Keys that are not valid UUIDs are skipped silently.
                playtimeMinutes.put(UUID.fromString(key), config.getLong(key, 0));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        // Skipped when nothing changed since the last successful save. dirty clears before the
        // copy, so a minute added meanwhile is saved next time; an IOException sets it again.
        if (!dirty) return;
        dirty = false;
        YamlConfiguration config = new YamlConfiguration();
        for (Map.Entry<UUID, Long> entry : playtimeMinutes.entrySet()) {
            config.set(entry.getKey().toString(), entry.getValue());
        }
        try {
            dataFile.getParentFile().mkdirs();
            config.save(dataFile);
        } catch (IOException e) {
            dirty = true;
            plugin.getLogger().warning("Erreur sauvegarde playtime: " + e.getMessage());
        }
    }

    private void startAutoSave() {
        // Sauvegarde auto toutes les 5 minutes (6000 ticks)
        plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, this::save, 6000L, 6000L);
    }
}
