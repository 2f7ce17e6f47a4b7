/*
 * Tracks how many heavy cores have been dropped against a configurable limit and persists both
 * numbers to heavycore.yml after every change. Callers ask canDropMore before a drop, then report
 * drops and destructions so the count stays in step.
 */
package fr.soltario.mace;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class HeavyCoreManager {

    private static final int DEFAULT_LIMIT = 1;

    private final JavaPlugin plugin;
    private final File dataFile;

    private int limit = DEFAULT_LIMIT;
    private int dropped = 0;

    public HeavyCoreManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "heavycore.yml");
        load();
    }

    public boolean canDropMore() {
        return dropped < limit;
    }

    public void registerDrop() {
        dropped++;
        save();
    }

    /**
     * Never goes below zero, and a call at zero writes nothing.
     */
    public void registerDestroyed() {
        if (dropped > 0) {
            dropped--;
            save();
        }
    }

    public int getLimit() {
        return limit;
    }

    public int getDropped() {
        return dropped;
    }

    public void setLimit(int limit) {
        // Negative limits become 0, which blocks all drops. Lowering the limit leaves dropped as
        // is, so with limit 1 and dropped 2 no drop is allowed until two are destroyed.
        this.limit = Math.max(0, limit);
        save();
    }

    private void load() {
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        limit = config.getInt("limit", DEFAULT_LIMIT);
        dropped = config.getInt("dropped", 0);
    }

    public void save() {
        YamlConfiguration config = new YamlConfiguration();
        config.set("limit", limit);
        config.set("dropped", dropped);
        try {
            dataFile.getParentFile().mkdirs();
            config.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Erreur sauvegarde heavycore: " + e.getMessage());
        }
    }
}
