/*
 * Builds the chest menus players use to see and manage factions, reading everything from
 * FactionManager each time a menu opens. openMain shows the player's own faction, or a create/list
 * menu when they have none. openMembersList and openFactionList lay out one head or banner per
 * entry, with a back arrow in the bottom row. FactionListener routes clicks by the materials and
 * titles placed here, so changing an item type or a title means changing the listener too.
 * isFactionInventory decides from a menu's visible title whether a click belongs to these menus.
 */
package fr.soltario.faction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class FactionGUI {

    /**
     * Plain-text titles for the no-faction menu, the member list and the faction list. A member's
     * main menu instead uses "Faction - " followed by the faction name, so it is recognised only
     * through the "Faction" prefix.
     */
    public static final String TITLE_MAIN   = "Faction";
    public static final String TITLE_MEMBERS = "Faction - Membres";
    public static final String TITLE_LIST   = "Factions";

    private final FactionManager factionManager;

    public FactionGUI(FactionManager factionManager) {
        this.factionManager = factionManager;
    }

    // -------------------------------------------------------------------------
    // Inventaire principal
    // -------------------------------------------------------------------------
    public void openMain(Player player) {
        // A null lookup means the player has no faction, so callers such as the listener's back
        // arrow can always call openMain and still get a usable menu.
        Faction faction = factionManager.getPlayerFaction(player.getUniqueId());
        if (faction == null) { openNoFaction(player); return; }

        // 27 slots is three rows. This menu fills slots 10, 13 and 15, plus 16 for managers.
        Inventory inv = Bukkit.createInventory(null, 27,
                Component.text("Faction - " + faction.getName(), NamedTextColor.DARK_PURPLE, TextDecoration.BOLD));

        // Info
        ItemStack info = new ItemStack(Material.BOOK);
        ItemMeta infoMeta = info.getItemMeta();
        // Minecraft renders item names and lore in italics unless italics are turned off
        // explicitly, which is why every line here disables it.
        infoMeta.displayName(Component.text("Info Faction", NamedTextColor.GOLD, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false));
        List<Component> infoLore = new ArrayList<>();
        infoLore.add(Component.text("Nom: " + faction.getName(), NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
        // Bukkit.getPlayer returns null for offline players, so the leader's name is only shown
        // while they are online.
        Player leader = Bukkit.getPlayer(faction.getLeader());
        infoLore.add(Component.text("Leader: " + (leader != null ? leader.getName() : "Hors ligne"), NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
        infoLore.add(Component.text("Membres: " + faction.getMembers().size(), NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
        // The player is known to be a member here because the faction was found through their own
        // UUID.
        infoLore.add(Component.text("Ton grade: " + faction.getRank(player.getUniqueId()).getDisplay(), NamedTextColor.AQUA).decoration(TextDecoration.ITALIC, false));
        infoLore.add(Component.text("Accès: " + (faction.isPrivate() ? "Privée" : "Publique"),
                faction.isPrivate() ? NamedTextColor.RED : NamedTextColor.GREEN).decoration(TextDecoration.ITALIC, false));
        infoMeta.lore(infoLore);
        // getItemMeta hands back a copy, so edits only reach the item once setItemMeta is called.
        info.setItemMeta(infoMeta);
        inv.setItem(10, info);

        // Toggle public/privé (slot 16)
        if (faction.canManage(player.getUniqueId())) {
            ItemStack toggle = new ItemStack(Material.LEVER);
            ItemMeta toggleMeta = toggle.getItemMeta();
            toggleMeta.displayName(Component.text(
                    faction.isPrivate() ? "Faction privée (clic = publique)" : "Faction publique (clic = privée)",
                    NamedTextColor.LIGHT_PURPLE, TextDecoration.BOLD).decoration(TextDecoration.ITALIC, false));
            List<Component> toggleLore = new ArrayList<>();
            toggleLore.add(Component.text(faction.isPrivate() ? "Invitation requise pour rejoindre" : "Tout le monde peut rejoindre",
                    NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
            toggleMeta.lore(toggleLore);
            toggle.setItemMeta(toggleMeta);
            inv.setItem(16, toggle);
        }

        // Voir les membres
        ItemStack members = new ItemStack(Material.PLAYER_HEAD);
        ItemMeta membersMeta = members.getItemMeta();
        membersMeta.displayName(Component.text("Voir les membres", NamedTextColor.AQUA, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false));
        List<Component> membersLore = new ArrayList<>();
        membersLore.add(Component.text("Clic pour voir la liste", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
        membersMeta.lore(membersLore);
        members.setItemMeta(membersMeta);
        // The listener opens the member list when a PLAYER_HEAD is clicked in this menu.
        inv.setItem(13, members);

        // Quitter / Dissoudre
        if (faction.getLeader().equals(player.getUniqueId())) {
            ItemStack disband = new ItemStack(Material.TNT);
            ItemMeta disbandMeta = disband.getItemMeta();
            disbandMeta.displayName(Component.text("Dissoudre la faction", NamedTextColor.RED, TextDecoration.BOLD)
                    .decoration(TextDecoration.ITALIC, false));
            List<Component> disbandLore = new ArrayList<>();
            disbandLore.add(Component.text("Attention : irréversible !", NamedTextColor.DARK_RED).decoration(TextDecoration.ITALIC, false));
            disbandMeta.lore(disbandLore);
            disband.setItemMeta(disbandMeta);
            inv.setItem(15, disband);
        } else {
            ItemStack leave = new ItemStack(Material.IRON_DOOR);
            ItemMeta leaveMeta = leave.getItemMeta();
            leaveMeta.displayName(Component.text("Quitter la faction", NamedTextColor.RED, TextDecoration.BOLD)
                    .decoration(TextDecoration.ITALIC, false));
            leave.setItemMeta(leaveMeta);
            inv.setItem(15, leave);
        }

        player.openInventory(inv);
    }

    // -------------------------------------------------------------------------
    // Pas de faction
    // -------------------------------------------------------------------------
    private void openNoFaction(Player player) {
        // The title is exactly TITLE_MAIN, so the listener sends clicks here to handleMainClick,
        // which handles EMERALD and WRITABLE_BOOK.
        Inventory inv = Bukkit.createInventory(null, 27,
                Component.text(TITLE_MAIN, NamedTextColor.DARK_PURPLE, TextDecoration.BOLD));

        ItemStack create = new ItemStack(Material.EMERALD);
        ItemMeta createMeta = create.getItemMeta();
        createMeta.displayName(Component.text("Créer une faction", NamedTextColor.GREEN, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false));
        List<Component> createLore = new ArrayList<>();
        createLore.add(Component.text("Utilise /faction create <nom>", NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
        createMeta.lore(createLore);
        create.setItemMeta(createMeta);
        inv.setItem(11, create);

        ItemStack list = new ItemStack(Material.WRITABLE_BOOK);
        ItemMeta listMeta = list.getItemMeta();
        listMeta.displayName(Component.text("Voir les factions", NamedTextColor.AQUA, TextDecoration.BOLD)
                .decoration(TextDecoration.ITALIC, false));
        list.setItemMeta(listMeta);
        inv.setItem(15, list);

        player.openInventory(inv);
    }

    // -------------------------------------------------------------------------
    // Liste des membres
    // -------------------------------------------------------------------------
    public void openMembersList(Player player) {
        Faction faction = factionManager.getPlayerFaction(player.getUniqueId());
        // A player without a faction gets no menu at all.
        if (faction == null) return;

        // Gives one row per started group of nine entries, at least 3 rows and at most 6, with the
        // last row kept for the back arrow. With 5 members, max(27, 18) = 27 slots and heads go in
        // 0–17. With 60 members the result is 72, capped to 54, so heads only go in 0–44.
        int size = Math.max(27, ((faction.getMembers().size() + 8) / 9 + 1) * 9);
        size = Math.min(size, 54);
        Inventory inv = Bukkit.createInventory(null, size,
                Component.text(TITLE_MEMBERS, NamedTextColor.DARK_PURPLE, TextDecoration.BOLD));

        int slot = 0;
        for (UUID memberId : faction.getMembers()) {
            // Stops before the last row, which holds the back arrow.
            if (slot >= size - 9) break;
            ItemStack skull = new ItemStack(Material.PLAYER_HEAD);
            SkullMeta skullMeta = (SkullMeta) skull.getItemMeta();
            Player member = Bukkit.getPlayer(memberId);
            // Offline members are shown by the first 8 characters of their UUID string.
            String memberName = member != null ? member.getName() : memberId.toString().substring(0, 8);

            // Only online members get a skin on their head. Offline heads keep the default look.
            if (member != null) skullMeta.setOwningPlayer(member);

            Faction.Rank rank = faction.getRank(memberId);
            // These switch expressions have no default, so adding a Rank constant will not compile
            // until a case is added here.
            NamedTextColor color = switch (rank) {
                case CHEF       -> NamedTextColor.GOLD;
                case LIEUTENANT -> NamedTextColor.AQUA;
                case MEMBRE     -> NamedTextColor.WHITE;
            };
            String prefix = switch (rank) {
                case CHEF       -> "★ ";
                case LIEUTENANT -> "✦ ";
                case MEMBRE     -> "";
            };
            skullMeta.displayName(Component.text(prefix + memberName, color, TextDecoration.BOLD)
                    .decoration(TextDecoration.ITALIC, false));

            List<Component> lore = new ArrayList<>();
            lore.add(Component.text(rank.getDisplay(), NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
            lore.add(Component.text(member != null ? "En ligne" : "Hors ligne",
                    member != null ? NamedTextColor.GREEN : NamedTextColor.RED).decoration(TextDecoration.ITALIC, false));
            skullMeta.lore(lore);
            skull.setItemMeta(skullMeta);
            inv.setItem(slot++, skull);
        }

        ItemStack back = new ItemStack(Material.ARROW);
        ItemMeta backMeta = back.getItemMeta();
        backMeta.displayName(Component.text("← Retour", NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
        back.setItemMeta(backMeta);
        // size - 5 is the middle slot of the last row: 22 in a 27-slot menu, 49 in a 54-slot menu.
        inv.setItem(size - 5, back);

        player.openInventory(inv);
    }

    // -------------------------------------------------------------------------
    // Liste des factions existantes
    // -------------------------------------------------------------------------
    public void openFactionList(Player player) {
        // HashMap values come in no particular order, so the banner order is not alphabetical and
        // can change between openings.
        Collection<Faction> factions = factionManager.getAllFactions();
        // Same sizing as the member list. With 10 factions, (10 + 8) / 9 = 2, plus one row gives
        // 27 slots, and banners may use slots 0 to 17.
        int size = Math.max(27, ((factions.size() + 8) / 9 + 1) * 9);
        size = Math.min(size, 54);
        Inventory inv = Bukkit.createInventory(null, size,
                Component.text(TITLE_LIST, NamedTextColor.DARK_PURPLE, TextDecoration.BOLD));

        int slot = 0;
        for (Faction f : factions) {
            // In a 54-slot menu at most 45 banners fit, so any further factions are not shown.
            if (slot >= size - 9) break;
            // Every banner is white. The listener only reacts to the arrow in this menu, so
            // clicking a banner does nothing.
            ItemStack banner = new ItemStack(Material.WHITE_BANNER);
            ItemMeta meta = banner.getItemMeta();
            meta.displayName(Component.text(f.getName(), NamedTextColor.GOLD, TextDecoration.BOLD)
                    .decoration(TextDecoration.ITALIC, false));
            List<Component> lore = new ArrayList<>();
            Player leader = Bukkit.getPlayer(f.getLeader());
            lore.add(Component.text("Leader: " + (leader != null ? leader.getName() : "Hors ligne"), NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
            lore.add(Component.text("Membres: " + f.getMembers().size(), NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false));
            meta.lore(lore);
            banner.setItemMeta(meta);
            inv.setItem(slot++, banner);
        }

        ItemStack back = new ItemStack(Material.ARROW);
        ItemMeta backMeta = back.getItemMeta();
        backMeta.displayName(Component.text("← Retour", NamedTextColor.YELLOW).decoration(TextDecoration.ITALIC, false));
        back.setItemMeta(backMeta);
        inv.setItem(size - 5, back);

        player.openInventory(inv);
    }

    // -------------------------------------------------------------------------
    // Utilitaire : tester si un titre d'inventaire appartient à une GUI faction
    // -------------------------------------------------------------------------
    public static boolean isFactionInventory(Component title) {
        if (title == null) return false;
        // Serialising to plain text drops colour and bold, so the check compares only the visible
        // characters.
        String text = PlainTextComponentSerializer.plainText().serialize(title);
        // Any title starting with "Faction" matches, which covers the no-faction menu, "Faction -
        // name", "Faction - Membres" and "Factions".
        return text.startsWith("Faction") || text.equals(TITLE_MEMBERS) || text.equals(TITLE_LIST);
    }
}
