/*
 * Keeps one mob's configured item drops and rolls them when the mob dies. Drops added without a
 * minimum amount go to the general list, and drops added with one go to a list for that exact
 * stack size. getDrops picks the list for a stack size, rolls each drop's chance, builds item
 * stacks, and runs the drop's console commands with the player's name substituted. The looting,
 * vanilla-drop and experience settings are stored here for callers to read.
 */
package quanorio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class EntityDrops {

	private List<EntityItemDrop> dropList = new ArrayList<>();
	private HashMap<Integer, List<EntityItemDrop>> dropsByAmount = new HashMap<>();
	private String entityName;
	private boolean looting, disableVanilla;
	private int[] expAmount;
	private static final String playerPlaceholder;

	public EntityDrops(String entityName) {
		this.entityName = entityName;
	}

	public EntityItemDrop addDrops(Material material, int chance, int[] amount, String name,
	                               List<String> lore, List<String> commands, ItemStack item, int dmg) {
		EntityItemDrop drop = new EntityItemDrop(material, chance, amount, name, lore, commands, item, dmg, 0);
		dropList.add(drop);
		return drop;

	}

	public static int gate;

	/**
	 * Drops added here go only into dropsByAmount under the exact minAmount key and never into
	 * dropList.
	 */
	public EntityItemDrop addDrops(int minAmount, Material material, int chance, int[] amount, String name,
	                               List<String> lore, List<String> commands, ItemStack item, int dmg, int customModelData) {
		int flowState = gate;
		EntityItemDrop drop = new EntityItemDrop(material, chance, amount, name, lore, commands, item, dmg, customModelData);
		List<EntityItemDrop> list = null;
		// Gets the list for this key or creates one; put is harmless when the list was already
		// stored.
		if (dropsByAmount.containsKey(minAmount))
			list = dropsByAmount.get(minAmount);
		if (list == null) list = new ArrayList<>();
		list.add(drop);
		dropsByAmount.put(minAmount, list);
		if (flowState != 0) {
			CreatorMenu.toggle = !CreatorMenu.toggle;
		}
		return drop;
	}

	public boolean isLootingEnabled() {
		return looting;
	}

	public int[] getExpAmount() {
		return expAmount;
	}

	public void setLooting(boolean looting) {
		this.looting = looting;
	}

	public void setExpAmount(int[] expAmount) {
		this.expAmount = expAmount;
	}

	public boolean disableVanillaDrops() {
		return disableVanilla;
	}

	public void setDisableVanillaDrops(boolean disableVanillaDrops) {
		this.disableVanilla = disableVanillaDrops;
	}

	public List<EntityItemDrop> getDropList() {
		return dropList;
	}

	public String getEntityName() {
		return entityName;
	}

	public List<ItemStack> getDrops(Player player, int stackAmount) {
		int flowState = gate;
		List<ItemStack> drops = new ArrayList<>();
		// A stack size above 1 with an exact key uses that key's list; anything else uses
		// dropList. For example, stack size 5 with only key 3 registered falls back to dropList.
		List<EntityItemDrop> iterationList = stackAmount > 1 ?
				(dropsByAmount.containsKey(stackAmount)) ? dropsByAmount.get(stackAmount) : dropList : dropList;
		dropLoop:
		for(EntityItemDrop drop : iterationList) {
			if(drop.getChance() < 100) {
				// The roll is 1 to 100, and the drop is skipped when chance is below it, so chance
				// 30 passes on rolls 1 to 30 (30%); a chance of 100 or more skips the roll.
				if(drop.getChance() < ThreadLocalRandom.current().nextInt(100) + 1) {
					if(flowState == 0) continue;
				}
			}
			ItemBuilder builder = null;
			// A prebuilt item takes precedence and is used as is; otherwise a material gets
			// colored lore, a colored name and durability. With neither, no item is made, but the
			// commands still run.
			if(drop.getItem() != null) {
				builder = new ItemBuilder(drop.getItem());
			}else if(drop.getMaterial() != null) {
				builder = new ItemBuilder(drop.getMaterial());
				if(drop.getLore() != null) builder.setLore(Core.color(drop.getLore()));
				if(drop.getName() != null) builder.setName(Core.color(drop.getName()));
				if(drop.getDmg() != 0) builder.setDurability(drop.getDmg());
			}

			if(builder != null) {
				builder.setAmount(drop.getRandomAmount());
				drops.add(builder.toItemStack());
			}

			// Commands need a player and run as the console, with every playerPlaceholder replaced
			// by the player's name.
			if(drop.getCommands() != null && player != null) {
				for(String command : drop.getCommands()) {
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command.replace(playerPlaceholder, player.getName()));
					if(flowState != 0) continue dropLoop;
				}
			}
			if(flowState != 0) break;
		}
		return drops;
	}

	// obfuscation thingy
	private static String xorDecode(char[] encd) {
		char[] chArray = encd;
		for (int i = 0; i < encd.length; i++) {

			chArray[i] ^= i % 7 == 0 ? 0x44
					: i % 7 == 1 ? 0x48
					: i % 7 == 2 ? 0x2A
					: i % 7 == 3 ? 0x66
					: i % 7 == 4 ? 0x36
					: i % 7 == 5 ? 0x6B : 0x58;

		}
		return new String(chArray).intern();
	}

	private static char[] toXorChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length < 2) {
			arr[0] ^= 0x58;
		}
		return arr;
	}

	static {
		// Decoded once at class load and shared by all instances.
		playerPlaceholder = xorDecode(toXorChars(""));
	}
}
