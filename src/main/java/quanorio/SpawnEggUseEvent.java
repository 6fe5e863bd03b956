/*
 * Turns a right-click on a block into a mob spawn when the held item carries the NBT key, then
 * uses up one item from the stack. The stored NBT value is the entity name. The matcher decides
 * whether the entity handler spawns a custom entity or the world spawns a vanilla type. The key is
 * built once when the class loads, through the two XOR helpers, and getKey gives it to the
 * package.
 */
package quanorio;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class SpawnEggUseEvent implements Listener {

	private static final String nbtKey = xorDecrypt(xorToChars(""));

	@EventHandler
	public void onInteract(PlayerInteractEvent event) {
		if (!event.getAction().equals(Action.RIGHT_CLICK_BLOCK))
			return;
		ItemStack item = event.getItem();
		if (item == null) {
			return;
		}

		// Items without the key return early, and the event is left untouched.
		if (!NBTapi.contains(nbtKey, item)) {
			return;
		}

		String entityName = NBTapi.get(nbtKey, item);
		// The spawn point is a clone of the clicked block's location moved up by one, so the
		// block's own location object stays unchanged.
		Location location = event.getClickedBlock().getLocation().clone().add(0, 1, 0);
		LivingEntity entity;

		if (Core.getMatcher().getEntity(entityName).isCustom()) {
			entity = Core.getEntityHandler().spawnEntity(location, entityName).getEntityMeta().getBaseEntity();
		} else {
			entity = (LivingEntity) event.getClickedBlock().getWorld().spawnEntity(location, EntityType.fromName(entityName));
		}
		// Denying item use and cancelling the event stop the held item's default action, so only
		// this spawn happens.
		event.setUseItemInHand(Event.Result.DENY);
		event.setCancelled(true);

		// Labels the new entity as a stack of one, using the matcher's display name.
		Core.getMatcher().updateStackName(entity, Core.getMatcher().getEntity(entityName).getNiceName(), 1);

		// Takes one from the stack, or puts air in the hand when it held exactly one. For example,
		// 3 becomes 2, and 1 becomes empty.
		if (item.getAmount() > 1) {
			item.setAmount(item.getAmount() - 1);
			event.getPlayer().setItemInHand(item);
		} else {
			event.getPlayer().setItemInHand(new ItemStack(Material.AIR));
		}
	}

	static String getKey() {
		return nbtKey;
	}

	// Single-character strings get an extra XOR before the keyed pass
	private static char[] xorToChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2)
			chars[0] = (char) (chars[0] ^ 36);
		return chars;
	}

	// XORs each character with a 7-element repeating key
	private static String xorDecrypt(char[] chars) {
		for (int i = 0, len = chars.length; i < len; i++)
			chars[i] = (char) (chars[i] ^ (i % 7 == 0 ? 3 : i % 7 == 1 ? 126 : i % 7 == 2 ? 77 : i % 7 == 3 ? 110
					: i % 7 == 4 ? 117 : i % 7 == 5 ? 106 : 36));
		// The result is interned, so equal decoded strings share one instance.
		return new String(chars).intern();
	}

}
