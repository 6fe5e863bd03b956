/*
 * Handles spawner blocks destroyed by explosions or by players. It decides whether a spawner item
 * drops, how many stacked spawners that item stands for, and whether the stored spawner record is
 * removed or reduced. The permission strings are decoded when the class loads, split from one
 * packed string by the length-prefixed xorDecrypt overload. Most player-break paths then report
 * the result through callBreakEvent.
 */
package quanorio;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.inventory.ItemStack;

public class SpawnerBreakEvent implements Listener {

	/**
	 * Index 0 is the permission for silk-touch breaking. Index 1 is a prefix that willDrop joins
	 * with a number from 0 to 100.
	 */
	private static final String[] permissions = xorDecrypt("", 26);
	public static int flowFlag;

	@EventHandler(ignoreCancelled = true)
	public void onExplode(EntityExplodeEvent e) {
		// While WildStacker is active, this listener does nothing with explosions.
		if (WildStackerInject.useWildStacker())
			return;
		for (Block b : e.blockList()) {
			if (ASManager.isSpawner(b.getType())) {
				// Rolls 1 to 100 against the configured drop chance. For example, with 30, rolls
				// of 31 to 100 only remove the record, and the explosion takes the block.
				if (ThreadLocalRandom.current().nextInt(100) + 1 > ConfigValue.STACKING_DROP_EXPLODED.getInt()) {
					Core.getSpawnersHandler().removeSpawner(b.getLocation());
					continue;
				}
				AdvancedSpawnerData spawner = Core.getSpawnersHandler().getSpawner(b.getLocation());
				// Spawner blocks with no stored record drop nothing here.
				if (spawner == null)
					continue;
				SpawnerItem item = new SpawnerItem(spawner.getEntityType(),
						Core.getMatcher().getEntity(spawner.getEntityType()).isCustom());
				ItemStack stack = item.getItem(spawner.getLevel());
				// The dropped stack holds one item per stacked spawner.
				stack.setAmount(spawner.getStackCount(null));

				Core.getSpawnersHandler().removeSpawner(b.getLocation());
				b.setType(Material.AIR);
				b.getWorld().dropItem(b.getLocation(), stack);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST,ignoreCancelled = true)
	public void onBreak(BlockBreakEvent e) {

		if (!ASManager.isSpawner(e.getBlock().getType())) {
			return;
		}

		int amount;
		ItemStack stack;
		Player p = e.getPlayer();
		ItemStack hand = p.getItemInHand();
		Block b = e.getBlock();
		AdvancedSpawnerData spawner = Core.getSpawnersHandler().getSpawner(b.getLocation());
		// Without a record, the type name comes from the block state, so unrecorded vanilla
		// spawners still have a type.
		String entityType = spawner == null ? ((CreatureSpawner) b.getState()).getSpawnedType().name()
				: spawner.getEntityType();

		// Vanilla types are left to WildStacker when it is active, but custom types are always
		// handled here.
		if (!Core.getMatcher().getEntity(entityType).isCustom() && WildStackerInject.useWildStacker())
			return;

		// Cancelled up front. The branches below either clear the block themselves or uncancel it
		// so the normal break goes ahead.
		e.setCancelled(true);

		if (ConfigValue.BREAK_REQUIRE_SILKTOUCH.getBoolean()) {
			// A missing hand item, air, or a silk touch level below the configured minimum all
			// count as no silk touch.
			if (hand == null || hand.getType().equals(Material.AIR)
					|| hand.getEnchantmentLevel(Enchantment.SILK_TOUCH) < ConfigValue.BREAK_SILK_LEVEL.getInt()) {
				// With the warning on, the spawner survives and only the message is sent.
				// Otherwise the spawner is destroyed with no item.
				if (ConfigValue.BREAK_NOSILK_WARNING.getBoolean()) {
					p.sendMessage(ConfigValue.BREAK_NOSILK_WARNING_MESSAGE.getString());
					e.setCancelled(true);
					return;
				}
				Core.getSpawnersHandler().removeSpawner(b.getLocation());
				b.setType(Material.AIR);
				callBreakEvent(b, entityType, p, spawner == null ? 1 : spawner.getStackCount(null));
				return;
			}
			// Silk touch is enough only together with the first permission. Without it, the
			// spawner is destroyed with no item.
			if (!p.hasPermission(permissions[0])) {
				Core.getSpawnersHandler().removeSpawner(b.getLocation());
				b.setType(Material.AIR);
				callBreakEvent(b, entityType, p, spawner == null ? 1 : spawner.getStackCount(null));
				return;
			}
		}

		if (spawner == null) {
			// An unrecorded spawner drops a level-1 vanilla item only when natural drops and silk
			// touch are both on and the player has the permission. Otherwise the break is
			// uncancelled and goes ahead normally.
			if (ConfigValue.BREAK_DROP_NATURAL.getBoolean() && ConfigValue.BREAK_REQUIRE_SILKTOUCH.getBoolean() && p.hasPermission(permissions[0])) {
				CreatureSpawner spw = (CreatureSpawner) b.getState();
				SpawnerItem item = new SpawnerItem(spw.getSpawnedType().name(), false);
				if(willDrop(p))
					b.getWorld().dropItem(b.getLocation(), item.getItem(1));
				b.setType(Material.AIR);
				Core.getSpawnersHandler().removeSpawner(b.getLocation());
			} else {
				e.setCancelled(false);
			}
			callBreakEvent(b, entityType, p, 1);
			return;
		}

		AdvancedEntity entity = Core.getMatcher().getEntity(spawner.getEntityType());
		// With vanilla spawners disabled, a recorded vanilla spawner breaks normally without a
		// spawner item.
		if (entity != null && !entity.isCustom()
				&& ConfigValue.GENERAL_DISABLE_VANILLA.getBoolean()) {
			e.setCancelled(false);
			callBreakEvent(b, entityType, p, spawner.getStackCount(null));
			return;
		}

		SpawnerItem item = new SpawnerItem(spawner.getEntityType(),
				entity != null && entity.isCustom());

		if (ConfigValue.BREAK_BREAK_ALL.getBoolean()) {
			amount = spawner.getStackCount(null);
		} else {
			amount = 1;
		}
		item.setAmount(amount);

		// For example, a stack of 5 with amount 1 becomes 4 and the block stays. With break-all, 5
		// minus 5 is 0, so the record and the block are removed.
		if (spawner.getStackCount(null) - amount > 0) {
			spawner.setStackCount(spawner.getStackCount(null) - amount);
		} else {
			Core.getSpawnersHandler().removeSpawner(b.getLocation());
			b.setType(Material.AIR);
		}
		// The event fires before the drop chance is rolled, so it reports the amount taken even if
		// nothing drops.
		callBreakEvent(b, spawner.getEntityType(), p, amount);

		if (spawner.getMaterial() != null) {
			item.setMaterial(spawner.getMaterial());
		}
		if (willDrop(p)) {
			stack = item.getItem(spawner.getLevel());
			if (ConfigValue.BREAK_TELEPORT_TO_INV.getBoolean()) {
				// addItem returns the stacks that did not fit, and those are dropped at the
				// block's centre.
				p.getInventory().addItem(stack).values().forEach(left -> b.getWorld().dropItem(b.getLocation().add(0.5, 0, 0.5), left));
				return;
			}
			b.getWorld().dropItem(b.getLocation().add(0.5, 0, 0.5), stack);
		}

	}

	// The highest numbered drop-chance permission decides the percentage; without one the spawner always drops
	private boolean willDrop(Player p) {
		// Checks from 100 down to 0, so the first match is the highest number. A match on 0 never
		// drops, since the roll is at least 1.
		int i = 100;
		while (i > -1) {
			if (p.hasPermission(permissions[1] + i)) {
				// For example, a permission ending in 25 gives a 25 percent chance.
				return ThreadLocalRandom.current().nextInt(100) + 1 <= i;
			}
			i--;
		}
		return true;
	}

	public static void callBreakEvent(Block block, String enType, Player p, int amount) {
		// The custom event passes the player, block, entity type and amount to the other listeners
		// through the plugin manager.
		AdvancedSpawnersBreakEvent breakAttempt = new AdvancedSpawnersBreakEvent(p, block, enType, amount);
		Bukkit.getPluginManager().callEvent(breakAttempt);
	}
	
	// Single-character strings get an extra XOR before the keyed pass
	private static char[] xorToChars(String s) {
	    char[] chars = s.toCharArray();

	    if (chars.length < 2)
	      chars[0] = (char) (chars[0] ^ 76);

	    return chars;
	  }

	  // XORs each character with a 7-element repeating key
	  private static String xorDecrypt(char[] chars) {
	    // Both helpers change the char array in place.
	    for (int i = 0, len = chars.length; i < len; i++) {
	      chars[i] = (char) (chars[i] ^ (i % 7 == 0 ? 124 : (i % 7 == 1 ? 25
	          : (i % 7 == 2 ? 107 : (i % 7 == 3 ? 71 : (i % 7 == 4 ? 26
	              : (i % 7 == 5 ? 41 : 76)))))));
	    }

	    return new String(chars).intern();
	  }

	// Splits the packed string into its parts; each following part's length is stored in the character before it
	private static String[] xorDecrypt(String packed, int maxLen) {
		final int len = packed.length();
		// The array has room for two parts, which match the two permissions used above.
		String[] organized = new String[2];

		// The first part is maxLen characters from index 0. After that, the character at the
		// current end index gives the next part's length, and that part starts just after it.
		int i = 0;
		int ii = -1;
		while (true) {
			ii++;
			String s = xorDecrypt(xorToChars(packed.substring(ii, ii + maxLen)));
			organized[i++] = s;
			if ((ii += maxLen) >= len) {
				break;
			} else {
				maxLen = packed.charAt(ii);
				continue;
			}
		}
		return organized;
	}
}
