/*
 * Sets the anvil result when the second slot holds an Excavation book. The first item must be an
 * Excavation book or any pickaxe or shovel. The result is a clone of that first item carrying the
 * merged level, and the repair cost equals that level.
 */
package fr.soltario.enchant;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareAnvilEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.ItemStack;

/**
 * Applies or merges Excavation books in an anvil.
 */
public class ExcavationLevelListener implements Listener {

    private final ExcavationEnchant excavationEnchant;

    public ExcavationLevelListener(ExcavationEnchant excavationEnchant) {
        this.excavationEnchant = excavationEnchant;
    }

    @EventHandler
    public void onPrepareAnvil(PrepareAnvilEvent event) {
        AnvilInventory inventory = event.getInventory();
        ItemStack left = inventory.getFirstItem();
        ItemStack right = inventory.getSecondItem();
        int rightLevel = excavationEnchant.getLevel(right);
        // The level is read before the null check because getLevel already returns 0 for null. An
        // unenchanted second item leaves whatever result the anvil already has.
        if (left == null || rightLevel == 0 || right.getType() != Material.ENCHANTED_BOOK) return;

        int leftLevel = excavationEnchant.getLevel(left);
        String name = left.getType().name();
        // A plain enchanted book without Excavation is refused as the first item, while a tool is
        // accepted even at level 0.
        boolean accepted = left.getType() == Material.ENCHANTED_BOOK
                ? leftLevel > 0
                : name.endsWith("_PICKAXE") || name.endsWith("_SHOVEL");
        if (!accepted) return;

        // Deux niveaux égaux donnent le suivant, sinon le plus haut des deux l'emporte.
        int level = leftLevel == rightLevel
                ? Math.min(leftLevel + 1, ExcavationEnchant.MAX_LEVEL)
                : Math.max(leftLevel, rightLevel);
        ItemStack result = left.clone();
        excavationEnchant.setLevel(result, level);
        event.setResult(result);
        // A repair cost of 0 keeps the result in the anvil.
        event.getView().setRepairCost(level);
    }
}
