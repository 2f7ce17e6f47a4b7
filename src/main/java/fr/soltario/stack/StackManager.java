/*
 * Keeps an entity's stack size as an integer in its persistent data under the plugin's
 * "stack_size" key, with 1 when nothing is stored. The size is also shown as a visible name such
 * as "x3 zombie". StackListener reads and writes sizes only through these two methods.
 */
package fr.soltario.stack;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stores how many mobs one entity stands for, in its own persistent data.
 */
public class StackManager {

    private final NamespacedKey stackKey;

    public StackManager(JavaPlugin plugin) {
        this.stackKey = new NamespacedKey(plugin, "stack_size");
    }

    public int getStackSize(Entity entity) {
        Integer size = entity.getPersistentDataContainer().get(stackKey, PersistentDataType.INTEGER);
        return size == null ? 1 : size;
    }

    public void setStackSize(LivingEntity entity, int size) {
        entity.getPersistentDataContainer().set(stackKey, PersistentDataType.INTEGER, size);
        // The name is rewritten on every set, so the shown count follows the stored one, and it
        // replaces any custom name the entity had.
        entity.customName(Component.text("x" + size + " " + entity.getType().name().toLowerCase(), NamedTextColor.YELLOW));
        entity.setCustomNameVisible(true);
    }
}
