/*
 * Opens the market screens held by MarketGUI: the main view with no argument, or a search for one
 * material when a name is given. Non-players are refused. The name is resolved with
 * Material.matchMaterial, and tab completion lists every material whose lowercase name starts with
 * what was typed.
 */
package fr.soltario.shop;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShopCommand implements CommandExecutor, TabCompleter {

    private final MarketGUI marketGUI;

    public ShopCommand(MarketGUI marketGUI) {
        this.marketGUI = marketGUI;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Commande joueur uniquement.", NamedTextColor.RED));
            return true;
        }
        if (args.length == 0) {
            marketGUI.openMain(player);
            return true;
        }

        // matchMaterial ignores case and accepts forms such as "diamond_sword" or
        // "minecraft:diamond_sword"; an unknown name gives null.
        Material material = Material.matchMaterial(args[0]);
        // AIR is refused like an unknown name, since it is not an item to search for.
        if (material == null || material == Material.AIR) {
            player.sendMessage(Component.text("Item inconnu : " + args[0], NamedTextColor.RED));
            return true;
        }
        marketGUI.openSearch(player, material);
        return true;
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 1) {
            List<String> names = new ArrayList<>();
            // Every material is checked on each completion, so an empty argument returns the full
            // list of names.
            for (Material material : Material.values()) {
                String name = material.name().toLowerCase();
                if (name.startsWith(args[0].toLowerCase())) names.add(name);
            }
            return names;
        }
        return List.of();
    }
}
