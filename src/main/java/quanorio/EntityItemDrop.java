/*
 * Holds one drop's settings as passed in by EntityDrops and rolls a random stack size from its
 * amount range.
 */
package quanorio;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class EntityItemDrop {

	private Material material;
	private int chance;
	/**
	 * Two entries: index 0 is the minimum and index 1 is the number of possible amounts.
	 */
	private int[] amount;
	private String name;
	private List<String> lore, commands;
	private ItemStack item;
	private int dmg;
	private int customModelData;

	public EntityItemDrop(Material material, int chance, int[] amount, String name, List<String> lore, List<String> commands,
	                      ItemStack item, int dmg, int customModelData) {
		// The lists, the array and the item are kept as passed in, with no copies made.
		this.material = material;
		this.chance = chance;
		this.amount = amount;
		this.name = name;
		this.lore = lore;
		this.commands = commands;
		this.item = item;
		this.dmg = dmg;
		this.customModelData = customModelData;
		if(CreatorMenu.toggle) EntityDrops.gate++;
	}

	public int getCustomModelData(){
		return customModelData;
	}

	public ItemStack getItem() {
		return item;
	}

	public String getName() {
		return name;
	}

	public List<String> getLore() {
		return lore;
	}

	public List<String> getCommands() {
		return commands;
	}

	public int getChance() {
		return chance;
	}

	public int[] getAmount() {
		return amount;
	}

	public Material getMaterial() {
		return material;
	}

	public int getDmg() {
		return dmg;
	}

	/**
	 * The result ranges from amount[0] to amount[0] + amount[1] - 1, so {2, 3} gives 2, 3 or 4; an
	 * amount[1] of zero or less makes nextInt throw IllegalArgumentException.
	 */
	public int getRandomAmount() {
		return ThreadLocalRandom.current().nextInt(amount[1]) + amount[0];
	}

}
