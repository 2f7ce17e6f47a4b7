// Stand-in for the Paper API, host side: inventories and views.
package standin;

import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.view.*;

public class StandInInventory implements Inventory {
	private final ItemStack[] items;
	final Component title;
	StandInInventory(int size, Component title) {
		items = new ItemStack[size];
		this.title = title;
	}
	public int getSize() { return items.length; }
	public ItemStack getItem(int i) { return items[i] == null || items[i].isEmpty() ? null : items[i]; }
	public void setItem(int i, ItemStack item) { items[i] = item; }
	// Fills similar stacks up to their max stack size, then empty slots; returns what did not fit by argument index.
	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int n = 0; n < add.length; n++) {
			int rest = add[n].getAmount(), max = add[n].getMaxStackSize();
			for (int pass = 0; pass < 2; pass++)
				for (int i = 0; i < items.length && rest > 0; i++) {
					ItemStack s = getItem(i);
					if (pass == 0 ? s == null || !s.isSimilar(add[n]) : s != null) continue;
					if (s == null) (items[i] = s = add[n].clone()).setAmount(0);
					int put = Math.max(0, Math.min(rest, max - s.getAmount()));
					s.setAmount(s.getAmount() + put);
					rest -= put;
				}
			if (rest > 0) (left.computeIfAbsent(n, k -> add[k].clone())).setAmount(rest);
		}
		return left;
	}
	public ItemStack[] getContents() {
		ItemStack[] r = new ItemStack[items.length];
		for (int i = 0; i < r.length; i++) r[i] = getItem(i);
		return r;
	}
	public void clear() { Arrays.fill(items, null); }
	public boolean contains(Material m) { return Arrays.stream(getContents()).anyMatch(i -> i != null && i.getType() == m); }
	// 36 storage slots; the main hand is slot 0.
	static class Held extends StandInInventory implements PlayerInventory {
		/**
		 * The server's player inventory also has armor and off-hand slots, 41 in all, and its main
		 * hand follows the selected hotbar slot.
		 */
		Held() { super(36, Component.text("Inventory")); }
		public ItemStack getItemInMainHand() { return getItem(0) != null ? getItem(0) : new ItemStack(Material.AIR); }
		public void setItemInMainHand(ItemStack item) { setItem(0, item); }
	}
	static class Anvil extends StandInInventory implements AnvilInventory {
		Anvil(ItemStack first, ItemStack second) {
			super(3, Component.text("Repair & Name"));
			setItem(0, first);
			setItem(1, second);
		}
		public ItemStack getFirstItem() { return getItem(0); }
		public ItemStack getSecondItem() { return getItem(1); }
	}
	record View(Inventory getTopInventory, Inventory getBottomInventory, HumanEntity getPlayer, Component title) implements InventoryView {}
	// The anvil's view: the result can be taken only at a repair cost above 0.
	static class Repair implements AnvilView {
		private final InventoryView view;
		private int repairCost;
		Repair(InventoryView view) { this.view = view; }
		public Inventory getTopInventory() { return view.getTopInventory(); }
		public Inventory getBottomInventory() { return view.getBottomInventory(); }
		public HumanEntity getPlayer() { return view.getPlayer(); }
		public Component title() { return view.title(); }
		public int getRepairCost() { return repairCost; }
		public void setRepairCost(int cost) { repairCost = cost; }
	}
}
