/*
 * Holds the market listings, in insertion order, plus the items owed to sellers whose listings an
 * admin removed while they were offline, and stores both in market.yml. Each change calls save(),
 * which rewrites the whole file at once with no dirty flag or timer. Purchases move money through
 * EconomyManager: the buyer is debited, then the seller is credited, then the listing is dropped.
 * buy and cancel hand the item back to the caller to deliver, while adminRemove delivers it itself
 * or queues it for the seller's next join.
 */
package fr.soltario.shop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MarketManager {

    private final JavaPlugin plugin;
    private final EconomyManager economyManager;
    private final File dataFile;

    /**
     * Insertion order makes menus show listings oldest first; after a restart the order follows
     * the file, which save() writes in this same order.
     */
    private final Map<UUID, Listing> listings = new LinkedHashMap<>();
    /**
     * Items owed to offline sellers, keyed by seller UUID; each list is emptied by
     * deliverPendingReturns.
     */
    private final Map<UUID, List<ItemStack>> pendingReturns = new HashMap<>();

    public MarketManager(JavaPlugin plugin, EconomyManager economyManager) {
        this.plugin = plugin;
        this.economyManager = economyManager;
        this.dataFile = new File(plugin.getDataFolder(), "market.yml");
        load();
    }

    // ── CRUD ──────────────────────────────────────────────────

    public Listing createListing(UUID seller, String sellerName, ItemStack item, long price, long now) {
        UUID id = UUID.randomUUID();
        // Stores a clone, so later changes to the caller's stack do not alter the listing.
        Listing listing = new Listing(id, seller, sellerName, item.clone(), price, now);
        listings.put(id, listing);
        save();
        return listing;
    }

    public Listing getListing(UUID id) { return listings.get(id); }

    /**
     * Returns the map's live values view, which reflects later additions and removals.
     */
    public Collection<Listing> getAllListings() { return listings.values(); }

    public List<Listing> getByCategory(MarketCategory category) {
        List<Listing> result = new ArrayList<>();
        for (Listing l : listings.values())
            if (MarketCategory.of(l.getItem().getType()) == category) result.add(l);
        return result;
    }

    public List<Listing> getBySeller(UUID seller) {
        List<Listing> result = new ArrayList<>();
        for (Listing l : listings.values())
            if (l.getSeller().equals(seller)) result.add(l);
        return result;
    }

    public List<Listing> getByMaterial(Material material) {
        List<Listing> result = new ArrayList<>();
        for (Listing l : listings.values())
            if (l.getItem().getType() == material) result.add(l);
        return result;
    }

    public int countByCategory(MarketCategory category) {
        return getByCategory(category).size();
    }

    // ── TRANSACTIONS ──────────────────────────────────────────

    public ItemStack buy(UUID buyer, UUID listingId) {
        // A null result covers three cases: no such listing, the buyer is the seller, or too
        // little money. When the debit fails, the listing stays and no money moves.
        Listing listing = listings.get(listingId);
        if (listing == null) return null;
        if (listing.getSeller().equals(buyer)) return null;
        // Price is per unit, e.g. 5 × 64 = 320 taken from the buyer and given to the seller.
        long total = listing.getPrice() * listing.getItem().getAmount();
        if (economyManager.getBalance(buyer) < total) return null;
        if (!economyManager.removeBalance(buyer, total)) return null;
        // The seller is credited only after removeBalance succeeded, and the listing is removed
        // only after both transfers.
        economyManager.addBalance(listing.getSeller(), total);
        listings.remove(listingId);
        save();
        // Returns the listing's stored stack, which the caller puts into the buyer's inventory.
        return listing.getItem();
    }

    public ItemStack cancel(UUID seller, UUID listingId) {
        Listing listing = listings.get(listingId);
        // Only the listing's own seller may cancel; anyone else gets null and the listing stays.
        if (listing == null || !listing.getSeller().equals(seller)) return null;
        listings.remove(listingId);
        save();
        return listing.getItem();
    }

    public Listing adminRemove(UUID listingId) {
        // Removes the listing whatever its seller, then returns the item to that seller; the
        // result is the removed listing, or null if the id was unknown.
        Listing listing = listings.remove(listingId);
        if (listing == null) return null;
        returnToSeller(listing.getSeller(), listing.getItem());
        save();
        return listing;
    }

    /**
     * An online seller gets the item now, with overflow dropped and a message sent. For an offline
     * seller the item is queued, and the caller's save() writes the queue to disk.
     */
    private void returnToSeller(UUID seller, ItemStack item) {
        Player online = plugin.getServer().getPlayer(seller);
        if (online != null) {
            HashMap<Integer, ItemStack> leftover = online.getInventory().addItem(item);
            for (ItemStack drop : leftover.values())
                online.getWorld().dropItemNaturally(online.getLocation(), drop);
            online.sendMessage(Component.text("Une de tes annonces a été retirée par un admin, item rendu.", NamedTextColor.YELLOW));
        } else {
            pendingReturns.computeIfAbsent(seller, k -> new ArrayList<>()).add(item);
        }
    }

    public void deliverPendingReturns(Player player) {
        // Removing the entry before delivery means each queued item is handed over once; the
        // save() at the end writes the shortened queue to disk.
        List<ItemStack> items = pendingReturns.remove(player.getUniqueId());
        // With nothing queued the method returns without sending a message or saving.
        if (items == null || items.isEmpty()) return;
        for (ItemStack item : items) {
            HashMap<Integer, ItemStack> leftover = player.getInventory().addItem(item);
            for (ItemStack drop : leftover.values())
                player.getWorld().dropItemNaturally(player.getLocation(), drop);
        }
        player.sendMessage(Component.text(items.size() + " item(s) d'annonces retirées t'ont été rendus.", NamedTextColor.YELLOW));
        save();
    }

    // ── PERSISTANCE ───────────────────────────────────────────

    private void load() {
        // With no file both maps stay empty. Entries with a bad key or seller UUID, which makes
        // UUID.fromString throw, are skipped, as are entries with no item. A missing price or time
        // reads as 0.
        if (!dataFile.exists()) return;
        YamlConfiguration config = YamlConfiguration.loadConfiguration(dataFile);

        ConfigurationSection root = config.getConfigurationSection("listings");
        if (root != null) {
            for (String key : root.getKeys(false)) {
                ConfigurationSection s = root.getConfigurationSection(key);
                if (s == null) continue;
                try {
                    UUID id = UUID.fromString(key);
                    UUID seller = UUID.fromString(s.getString("seller", ""));
                    String sellerName = s.getString("sellerName", "?");
                    long price = s.getLong("price");
                    long createdAt = s.getLong("createdAt");
                    ItemStack item = s.getItemStack("item");
                    if (item == null) continue;
                    listings.put(id, new Listing(id, seller, sellerName, item, price, createdAt));
                } catch (IllegalArgumentException ignored) {}
            }
        }

        ConfigurationSection returns = config.getConfigurationSection("pendingReturns");
        if (returns != null) {
            for (String key : returns.getKeys(false)) {
                try {
                    UUID seller = UUID.fromString(key);
                    // List elements that are not ItemStacks are dropped, and a seller left with no
                    // items is not restored.
                    List<?> raw = returns.getList(key);
                    if (raw == null) continue;
                    List<ItemStack> items = new ArrayList<>();
                    for (Object o : raw)
                        if (o instanceof ItemStack is) items.add(is);
                    if (!items.isEmpty()) pendingReturns.put(seller, items);
                } catch (IllegalArgumentException ignored) {}
            }
        }
    }

    public void save() {
        // Builds the file from scratch, so listings and returns removed from memory also disappear
        // from disk.
        YamlConfiguration config = new YamlConfiguration();
        for (Listing l : listings.values()) {
            // The path listings.<id>.<field> matches what load() reads back.
            String base = "listings." + l.getId();
            config.set(base + ".seller", l.getSeller().toString());
            config.set(base + ".sellerName", l.getSellerName());
            config.set(base + ".price", l.getPrice());
            config.set(base + ".createdAt", l.getCreatedAt());
            config.set(base + ".item", l.getItem());
        }
        for (Map.Entry<UUID, List<ItemStack>> entry : pendingReturns.entrySet())
            config.set("pendingReturns." + entry.getKey(), entry.getValue());
        try {
            dataFile.getParentFile().mkdirs();
            config.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().warning("Erreur sauvegarde market: " + e.getMessage());
        }
    }
}
