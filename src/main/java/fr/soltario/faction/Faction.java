/*
 * Holds one faction's state in memory: its name, leader, optional lieutenant, private flag, member
 * list and pending invites. Ranks are not stored per member. getRank, canManage and isLieutenant
 * derive them by comparing against the leader and lieutenant fields. addMember both records the
 * member and removes any pending invite for that player.
 */
package fr.soltario.faction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * One faction: a leader, at most one lieutenant, and the members in join order with the leader
 * included. Invites live in memory only and are never saved.
 */
public class Faction {

    /**
     * Display names shown to players. getRank gives CHEF to the leader and LIEUTENANT to the
     * lieutenant. Every other UUID gets MEMBRE, including UUIDs that are not members.
     */
    public enum Rank {
        CHEF("Chef"),
        LIEUTENANT("Lieutenant"),
        MEMBRE("Membre");

        private final String display;

        Rank(String display) {
            this.display = display;
        }

        public String getDisplay() { return display; }
    }

    private final String name;
    private UUID leader;
    private UUID lieutenant;
    private boolean isPrivate;
    /**
     * A list keeps join order, and addMember keeps out duplicates.
     */
    private final List<UUID> members = new ArrayList<>();
    private final Set<UUID> invited = new HashSet<>();

    public Faction(String name, UUID leader) {
        this.name = name;
        this.leader = leader;
        members.add(leader);
    }

    public String getName() { return name; }
    public UUID getLeader() { return leader; }
    public void setLeader(UUID leader) { this.leader = leader; }
    /**
     * Returns the list itself, not a copy.
     */
    public List<UUID> getMembers() { return members; }
    public UUID getLieutenant() { return lieutenant; }
    public void setLieutenant(UUID lieutenant) { this.lieutenant = lieutenant; }
    public boolean isPrivate() { return isPrivate; }
    public void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }

    public void addMember(UUID player) {
        // load() also adds the leader, who is already in the list since the constructor.
        if (!members.contains(player)) members.add(player);
        invited.remove(player);
    }

    public void removeMember(UUID player) {
        members.remove(player);
        // Clears the lieutenant slot when that player leaves, so a departed player does not stay
        // lieutenant.
        if (isLieutenant(player)) lieutenant = null;
    }

    public boolean isMember(UUID player) {
        return members.contains(player);
    }

    public boolean isLieutenant(UUID player) {
        // Written as player.equals(lieutenant), so an empty lieutenant slot simply gives false.
        return player.equals(lieutenant);
    }

    public boolean canManage(UUID player) {
        return player.equals(leader) || isLieutenant(player);
    }

    public Rank getRank(UUID player) {
        if (player.equals(leader)) return Rank.CHEF;
        return isLieutenant(player) ? Rank.LIEUTENANT : Rank.MEMBRE;
    }

    public void invite(UUID player) {
        invited.add(player);
    }

    public boolean isInvited(UUID player) {
        return invited.contains(player);
    }
}
