/*
 * Keeps every faction in memory and rewrites factions.yml in the plugin data folder after each
 * saved change. Two maps must stay in step: factions keyed by lower-cased name, and playerFactions
 * mapping each member's UUID to that same key, so a player belongs to at most one faction.
 * Mutating methods find the caller's faction through playerFactions and check their role. They
 * return false without changing anything when a check fails, and the GUI and listener rely on
 * these booleans. invitePlayer does not call save, so invitations stay in memory only.
 */
package fr.soltario.faction;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class FactionManager {

    /**
     * Keys are lower-cased names. The Faction object keeps the name as typed for display.
     */
    private final Map<String, Faction> factions = new HashMap<>();
    /**
     * Reverse index from member UUID to faction key. It is written and cleared together with
     * membership changes.
     */
    private final Map<UUID, String> playerFactions = new HashMap<>();
    private final File dataFile;

    public FactionManager(JavaPlugin plugin) {
        // The constructor loads data immediately, so a fresh manager already reflects the file.
        this.dataFile = new File(plugin.getDataFolder(), "factions.yml");
        load();
    }

    public boolean createFaction(String name, UUID leader) {
        // Names are unique regardless of case: "Rouge" is refused if "rouge" exists.
        if (factions.containsKey(name.toLowerCase())) return false;
        if (playerFactions.containsKey(leader)) return false;

        Faction faction = new Faction(name, leader);
        factions.put(name.toLowerCase(), faction);
        playerFactions.put(leader, name.toLowerCase());
        save();
        return true;
    }

    public boolean disbandFaction(UUID leader) {
        String factionKey = playerFactions.get(leader);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null || !faction.getLeader().equals(leader)) return false;

        // Clears the mapping for each UUID in getMembers, so none of them still points at the
        // removed key.
        for (UUID member : faction.getMembers()) {
            playerFactions.remove(member);
        }

        factions.remove(factionKey);
        save();
        return true;
    }

    public boolean invitePlayer(UUID manager, UUID target) {
        String factionKey = playerFactions.get(manager);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null || !faction.canManage(manager)) return false;
        // A player already in any faction cannot be invited.
        if (playerFactions.containsKey(target)) return false;

        faction.invite(target);
        return true;
    }

    public boolean joinFaction(UUID player, String factionName) {
        Faction faction = factions.get(factionName.toLowerCase());
        if (faction == null) return false;
        if (playerFactions.containsKey(player)) return false;
        // A public faction accepts anyone. A private one accepts only invited players.
        if (faction.isPrivate() && !faction.isInvited(player)) return false;

        faction.addMember(player);
        playerFactions.put(player, factionName.toLowerCase());
        save();
        return true;
    }

    /** Chef uniquement : promouvoir / destituer le lieutenant */
    public boolean setLieutenant(UUID chef, UUID target, boolean value) {
        String factionKey = playerFactions.get(chef);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null || !faction.getLeader().equals(chef)) return false;
        if (!faction.isMember(target) || target.equals(chef)) return false;

        // The faction holds a single lieutenant, so true replaces whoever held the post. false
        // clears it only if target is the current lieutenant. Otherwise the method still returns
        // true with nothing changed.
        if (value) faction.setLieutenant(target);
        else if (target.equals(faction.getLieutenant())) faction.setLieutenant(null);
        save();
        return true;
    }

    /** Lieutenant uniquement : remplacer le lieutenant actuel */
    public boolean lieutenantSetSuccessor(UUID lieutenant, UUID successor) {
        String factionKey = playerFactions.get(lieutenant);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null || !faction.isLieutenant(lieutenant)) return false;
        // The successor must be another member and not the leader. The caller loses the post
        // because it is overwritten.
        if (!faction.isMember(successor) || successor.equals(lieutenant) || successor.equals(faction.getLeader())) return false;

        faction.setLieutenant(successor);
        save();
        return true;
    }

    /** Chef uniquement : céder le poste de chef (l'ancien chef devient lieutenant) */
    public boolean transferLeadership(UUID chef, UUID target) {
        String factionKey = playerFactions.get(chef);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null || !faction.getLeader().equals(chef)) return false;
        if (!faction.isMember(target) || target.equals(chef)) return false;

        // oldChef equals chef here. Making them lieutenant overwrites any previous lieutenant.
        UUID oldChef = faction.getLeader();
        faction.setLeader(target);
        faction.setLieutenant(oldChef);
        save();
        return true;
    }

    /** Passer la faction en public ou privé (gestionnaires uniquement) */
    public boolean setPrivate(UUID manager, boolean value) {
        String factionKey = playerFactions.get(manager);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null || !faction.canManage(manager)) return false;
        faction.setPrivate(value);
        save();
        return true;
    }

    public boolean leaveFaction(UUID player) {
        String factionKey = playerFactions.get(player);
        if (factionKey == null) return false;
        Faction faction = factions.get(factionKey);

        if (faction == null) return false;
        // The leader cannot leave and must transfer leadership or disband instead.
        if (faction.getLeader().equals(player)) return false;

        faction.removeMember(player);
        playerFactions.remove(player);
        save();
        return true;
    }

    public Faction getPlayerFaction(UUID player) {
        String key = playerFactions.get(player);
        return key != null ? factions.get(key) : null;
    }

    public Faction getFaction(String name) {
        return factions.get(name.toLowerCase());
    }

    public Collection<Faction> getAllFactions() {
        return factions.values();
    }

    public boolean areAllies(UUID player1, UUID player2) {
        String f1 = playerFactions.get(player1);
        String f2 = playerFactions.get(player2);
        // False when either player has no faction: f1 null fails the first test, and
        // f1.equals(null) is false.
        return f1 != null && f1.equals(f2);
    }

    // -------------------------------------------------------------------------
    // Persistance (rétro-compatible : lit l'ancienne clé "lieutenants" en liste)
    // -------------------------------------------------------------------------
    private void load() {
        // Without a file, the manager starts with no factions.
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

        // Top-level keys are the faction keys save wrote. They are reused unchanged for both maps.
        for (String key : config.getKeys(false)) {
            ConfigurationSection section = config.getConfigurationSection(key);
            if (section == null) continue;

            // Falls back to the key as the display name when "name" is absent.
            String name = section.getString("name", key);
            UUID leader = UUID.fromString(section.getString("leader", ""));
            Faction faction = new Faction(name, leader);

            List<String> memberList = section.getStringList("members");
            for (String memberStr : memberList) {
                UUID memberId = UUID.fromString(memberStr);
                faction.addMember(memberId);
                // playerFactions is rebuilt entirely from the saved member lists.
                playerFactions.put(memberId, key);
            }

            // Chargement du lieutenant (nouveau format : clé "lieutenant" en String)
            String ltStr = section.getString("lieutenant", null);
            // Rétro-compatibilité : si pas de "lieutenant", regarder l'ancienne liste "lieutenants"
            if (ltStr == null) {
                List<String> old = section.getStringList("lieutenants");
                if (!old.isEmpty()) ltStr = old.get(0);
            }
            // A lieutenant value that is not a valid UUID is skipped, and the faction loads
            // without a lieutenant.
            if (ltStr != null) {
                try { faction.setLieutenant(UUID.fromString(ltStr)); } catch (IllegalArgumentException ignored) {}
            }

            // Factions with no stored flag load as public.
            faction.setPrivate(section.getBoolean("private", false));
            factions.put(key, faction);
        }
    }

    private void save() {
        // A fresh configuration is built each time, so disbanded factions disappear from the file.
        YamlConfiguration config = new YamlConfiguration();
        for (Map.Entry<String, Faction> entry : factions.entrySet()) {
            Faction f = entry.getValue();
            config.set(entry.getKey() + ".name", f.getName());
            config.set(entry.getKey() + ".leader", f.getLeader().toString());
            config.set(entry.getKey() + ".members", f.getMembers().stream().map(UUID::toString).toList());
            // Setting a path to null removes it, so a faction without a lieutenant is saved with
            // no lieutenant key.
            config.set(entry.getKey() + ".lieutenant", f.getLieutenant() != null ? f.getLieutenant().toString() : null);
            config.set(entry.getKey() + ".private", f.isPrivate());
        }
        try {
            // A failed write is only printed. The in-memory change stays in effect until the next
            // save.
            config.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
