package fr.soltario.enchant;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Breaks the (2L+1)×(2L+1) square around a block mined with an Excavation pickaxe or shovel.
 */
public class ExcavationListener implements Listener {

    private final ExcavationEnchant excavationEnchant;
    private boolean excavating;

    public ExcavationListener(ExcavationEnchant excavationEnchant) {
        this.excavationEnchant = excavationEnchant;
    }

    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        ItemStack tool = player.getInventory().getItemInMainHand();
        String name = tool.getType().name();
        if (!name.endsWith("_PICKAXE") && !name.endsWith("_SHOVEL")) return;
        int level = excavationEnchant.getLevel(tool);
        if (level == 0 || excavating) return;

        // Looking steeply up or down mines a horizontal square, otherwise an upright one across
        // the view.
        boolean horizontal = Math.abs(player.getLocation().getPitch()) > 60;
        BlockFace facing = player.getFacing();
        boolean acrossX = facing == BlockFace.NORTH || facing == BlockFace.SOUTH;
        Block center = event.getBlock();
        // The extra blocks' own events start no square.
        excavating = true;
        for (int first = -level; first <= level; first++) {
            for (int second = -level; second <= level; second++) {
                if (first == 0 && second == 0) continue;
                Block block = horizontal
                        ? center.getRelative(first, 0, second)
                        : center.getRelative(acrossX ? first : 0, second, acrossX ? 0 : first);
                if (block.getType().isAir() || block.getType().getHardness() < 0) continue;
                // Broken as the player breaks it, so spawn protection, spawners and stats apply.
                player.breakBlock(block);
            }
        }
        excavating = false;
    }
}
