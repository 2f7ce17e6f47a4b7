package fr.soltario.shop;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public class Listing {

    private final UUID id;
    private final UUID seller;
    private final String sellerName;
    private final ItemStack item;
    private final long price;
    private final long createdAt;

    public Listing(UUID id, UUID seller, String sellerName, ItemStack item, long price, long createdAt) {
        this.id = id;
        this.seller = seller;
        this.sellerName = sellerName;
        this.item = item;
        this.price = price;
        this.createdAt = createdAt;
    }

    public UUID getId() { return id; }
    public UUID getSeller() { return seller; }
    public String getSellerName() { return sellerName; }
    // A copy, so callers that add lore or tags leave the stored stack clean.
    public ItemStack getItem() { return item.clone(); }
    // Per unit; a buyer pays price times amount.
    public long getPrice() { return price; }
    public long getCreatedAt() { return createdAt; }
}
