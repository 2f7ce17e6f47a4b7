/*
 * Keeps each player's homes in memory as an insertion-ordered map from name to location. The map
 * is loaded from homes.yml when the manager is built and rewritten as a whole after each
 * successful change. setHome, deleteHome and renameHome change the map and then call save, while
 * getHome and getHomeNames only read it. Each home is stored under the player UUID and a numeric
 * index, with the name kept as a value.
 */
package fr.soltario.home;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Homes per player, name -> location in creation order. Every change is written to homes.yml at
 * once.
 */
public class HomeManager {

    private final File dataFile;
    private final JavaPlugin plugin;
    /**
     * Per-player cap, checked by setHome only when a new name is added. Homes loaded from the file
     * are not checked against it.
     */
    private final int maxHomes;
    /**
     * The outer HashMap is keyed by UUID. The inner maps are LinkedHashMaps, so names keep
     * creation order in listings and in the file.
     */
    private final Map<UUID, Map<String, Location>> homes = new HashMap<>();

    public HomeManager(JavaPlugin plugin, int maxHomes) {
        this.plugin = plugin;
        this.maxHomes = maxHomes;
        this.dataFile = new File(plugin.getDataFolder(), "homes.yml");
        // Called from the constructor, so worlds are looked up as they stand when the manager is
        // built.
        load();
    }

    public int getMaxHomes() {
        return maxHomes;
    }

    /**
     * Overwrites a home of the same name; refuses only a new name once maxHomes is reached.
     */
    public boolean setHome(UUID player, String name, Location location) {
        Map<String, Location> playerHomes = homes.computeIfAbsent(player, k -> new LinkedHashMap<>());
        // Example: with maxHomes 3 and homes a, b, c, setHome "b" overwrites and returns true.
        // setHome "d" returns false and saves nothing.
        if (!playerHomes.containsKey(name) && playerHomes.size() >= maxHomes) return false;
        playerHomes.put(name, location);
        save();
        return true;
    }

    public Location getHome(UUID player, String name) {
        // A player with no entry reads an empty map, so a missing home gives null.
        return homes.getOrDefault(player, Map.of()).get(name);
    }

    public boolean deleteHome(UUID player, String name) {
        Map<String, Location> playerHomes = homes.get(player);
        // A null from remove means no home had that name, and the file is then not rewritten.
        if (playerHomes == null || playerHomes.remove(name) == null) return false;
        save();
        return true;
    }

    public boolean renameHome(UUID player, String oldName, String newName) {
        Map<String, Location> playerHomes = homes.getOrDefault(player, Map.of());
        // Also refuses renaming a home to its own name, since newName then counts as taken.
        if (!playerHomes.containsKey(oldName) || playerHomes.containsKey(newName)) return false;
        // Rebuilt so the renamed home keeps its place in the order.
        Map<String, Location> renamed = new LinkedHashMap<>();
        // Example: a, b, c renamed b to x become a, x, c.
        playerHomes.forEach((name, location) -> renamed.put(name.equals(oldName) ? newName : name, location));
        homes.put(player, renamed);
        save();
        return true;
    }

    public List<String> getHomeNames(UUID player) {
        // A copy of the names, so callers may change the list without touching the map.
        return new ArrayList<>(homes.getOrDefault(player, Map.of()).keySet());
    }

    private void load() {
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);
        for (String key : config.getKeys(false)) {
            try {
                ConfigurationSection section = config.getConfigurationSection(key);
                Map<String, Location> playerHomes = new LinkedHashMap<>();
                for (String index : section.getKeys(false)) {
                    // Each child key is a home's index, and its world is resolved by name on the
                    // running server.
                    World world = plugin.getServer().getWorld(section.getString(index + ".world"));
                    // Homes in a world that is not loaded are dropped.
                    if (world == null) continue;
                    // Falls back to the index when .name is absent, so the stored name is
                    // optional.
                    playerHomes.put(section.getString(index + ".name", index), new Location(world, section.getDouble(index + ".x"),
                            section.getDouble(index + ".y"), section.getDouble(index + ".z"),
                            (float) section.getDouble(index + ".yaw"), (float) section.getDouble(index + ".pitch")));
                }
                // UUID.fromString throws IllegalArgumentException for a key that is not a UUID.
                // The catch below then skips that whole player entry.
                homes.put(UUID.fromString(key), playerHomes);
            } catch (IllegalArgumentException ignored) {}
        }
    }

    private void save() {
        YamlConfiguration config = new YamlConfiguration();
        // Builds a fresh configuration from the whole map, so deleted homes disappear from the
        // file.
        homes.forEach((player, playerHomes) -> playerHomes.forEach((name, location) -> {
            // Numbered in order: a name holding a dot would split the path.
            String path = player + "." + List.copyOf(playerHomes.keySet()).indexOf(name);
            config.set(path + ".name", name);
            config.set(path + ".world", location.getWorld().getName());
            config.set(path + ".x", location.getX());
            config.set(path + ".y", location.getY());
            config.set(path + ".z", location.getZ());
            config.set(path + ".yaw", location.getYaw());
            config.set(path + ".pitch", location.getPitch());
        }));
        try {
            // Creates the plugin data folder on the first save. An IOException is only logged, and
            // the in-memory change is kept.
            dataFile.getParentFile().mkdirs();
            config.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Erreur sauvegarde homes: " + e.getMessage());
        }
    }
}
