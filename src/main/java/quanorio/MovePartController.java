/*
 * Turns right-clicks with special hotbar items into position changes for the selected part of a
 * player's mob creation while that creation is in part-moving edit mode. toggleForPlayer saves the
 * player's hotbar into the creation, switches its state into move mode and fills the hotbar with
 * tagged tool items. The click handler reads those tags to pick an axis and a direction, then
 * hands the new offset to the creation as EDIT_MOVE input. Entity clicks are handled by building a
 * block-click event and running the same handler on it. All tag keys and texts come from a table
 * filled by the static initializer.
 */
package quanorio;

import quanorio.ItemBuilder;
import quanorio.SkullCreator;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class MovePartController implements Listener{

    /**
     * Shared across all players; toggleForPlayer flips it, and the entity-click handler reads it
     * to decide whether to flip CreatorMenu.toggled.
     */
    public static boolean toggled = false;
	public MovePartController() {

	}

	@EventHandler
	public void onRightClick(PlayerInteractAtEntityEvent event) {

		// Read before the delegated handling runs, so the later flip uses the flag as it stood
		// when the click arrived.
		boolean toggle = toggled;

		// RIGHT_CLICK_BLOCK is used so the action check in the other handler lets the event
		// through.
		PlayerInteractEvent interactEvent = new PlayerInteractEvent(event.getPlayer(), Action.RIGHT_CLICK_BLOCK, event.getPlayer().getItemInHand(), event.getPlayer().getLocation().getBlock(), BlockFace.DOWN);

		onRightClick(interactEvent);
		// Passes the cancellation back so the entity interaction is also suppressed when a move
		// tool was used.
		if (interactEvent.isCancelled()) event.setCancelled(true);

		if (toggle) CreatorMenu.toggled = !CreatorMenu.toggled;
	}

	@EventHandler
	public void onRightClick(PlayerInteractEvent event) {

		if (!event.getAction().equals(Action.RIGHT_CLICK_AIR) && !event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;

        Player player = event.getPlayer();

        MobCreation creation = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());

		if (creation == null) return;

		ItemStack item = event.getItem();

		if (item == null) return;

		if (!creation.getState().isEditingMoving()) return;

		// Cancelled before any tag is read, so in move mode every right-click with an item is
		// suppressed, even an item with no tool tag.
		event.setCancelled(true);

		String data = NBTapi.get(strings[0], item);

		String type = NBTapi.get(strings[3], item);

		double offset = 0;
		
		String axisKey = null;
		// Splitting on the empty pattern yields single characters, so operation is the first
		// character of the tag value.
		String operation = data == null ? null : data.split("")[0];
		
		// Sneaking gives a fine step: with a body Z offset of 1.0, a decrease gives 0.9, or 0.99
		// while sneaking.
		double step = player.isSneaking() ? 0.01 : 0.1;

		// The barrier item that toggleForPlayer puts in slot 8 carries this marker, so using it
		// returns the player to the editor.
		if (type != null && type.equalsIgnoreCase(strings[29])) {

			creation.openEditor(player);

			player.sendMessage(CreatorMenu.color(strings[20]));

		} else if (data != null) {

			// Each pair of operations moves the BODY offset of the selected part along one axis by
			// plus or minus step; the result is an absolute value, not a delta.
			if (operation.equals(strings[28])) {
				offset = creation.getMob().getPart(creation.getState().getPart()).getOffset(PartType.BODY).getZ() - step;
				axisKey = strings[26];

			} else if (operation.equals(strings[24])) {
				offset = creation.getMob().getPart(creation.getState().getPart()).getOffset(PartType.BODY).getZ() + step;
				axisKey = strings[26];

			} else if (operation.equals(strings[1])) {
				offset = creation.getMob().getPart(creation.getState().getPart()).getOffset(PartType.BODY).getY() + step;
				axisKey = strings[30];

			} else if (operation.equals(strings[33])) {
				offset = creation.getMob().getPart(creation.getState().getPart()).getOffset(PartType.BODY).getY() - step;
				axisKey = strings[30];

			} else if (operation.equals(strings[7])) {
				offset = creation.getMob().getPart(creation.getState().getPart()).getOffset(PartType.BODY).getX() + step;
				axisKey = strings[27];

			} else if (operation.equals(strings[23])) {
				offset = creation.getMob().getPart(creation.getState().getPart()).getOffset(PartType.BODY).getX() - step;
				axisKey = strings[27];

			}

			// The axis key is joined directly to the number, for example the key followed by 0.9,
			// and passed through the same path as typed chat input.
			creation.set(ChatInputType.EDIT_MOVE, axisKey + "" + offset);

		}

	}

	/**
	 * The player must have an active creation, because its result is used without a null check.
	 */
	public static void toggleForPlayer(Player player) {

		MobCreation creation = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());

		boolean toggle = toggled;

		// A second call while already in move mode reopens the editor and leaves the hotbar alone.
		if (creation.getState().isEditingMoving()) {

			creation.openEditor(player);

			return;

		}

		creation.getState().setMovePartEditor(true);
		// The nine original hotbar slots are stored in the creation before they are overwritten
		// below.
		for (int i = 0; i < 9; i++) creation.hotbar[i] = player.getInventory().getItem(i);

		player.sendMessage(CreatorMenu.color(strings[32]));

		// Slots 0 to 5 get heads tagged under the operation key, each with its own value that
		// onRightClick compares against. Slots 6 and 8 are tagged under the type key, and slot 7
		// is left as it was.
		player.getInventory().setItem(0, NBTapi.addNBTTag(strings[0], strings[37], new ItemBuilder(SkullCreator.itemFromBase64(strings[25]))
				.setName(CreatorMenu.color(strings[2]))
				.addLoreLine(CreatorMenu.color(strings[14]))
				.toItemStack()));

		player.getInventory().setItem(1, NBTapi.addNBTTag(strings[0], strings[9], new ItemBuilder(SkullCreator.itemFromBase64(strings[16]))
				.setName(CreatorMenu.color(strings[21]))
				.addLoreLine(CreatorMenu.color(strings[15]))
				.toItemStack()));

		player.getInventory().setItem(2, NBTapi.addNBTTag(strings[0], strings[18], new ItemBuilder(SkullCreator.itemFromBase64(strings[34]))
				.setName(CreatorMenu.color(strings[6]))
				.addLoreLine(CreatorMenu.color(strings[22]))
				.toItemStack()));

		player.getInventory().setItem(3, NBTapi.addNBTTag(strings[0], strings[36], new ItemBuilder(SkullCreator.itemFromBase64(strings[8]))
				.setName(CreatorMenu.color(strings[13]))
				.addLoreLine(CreatorMenu.color(strings[22]))
				.toItemStack()));

		player.getInventory().setItem(4, NBTapi.addNBTTag(strings[0], strings[4], new ItemBuilder(SkullCreator.itemFromBase64(strings[12]))
				.setName(CreatorMenu.color(strings[5]))
				.addLoreLine(CreatorMenu.color(strings[22]))
				.toItemStack()));

		player.getInventory().setItem(5, NBTapi.addNBTTag(strings[0], strings[31], new ItemBuilder(SkullCreator.itemFromBase64(strings[35]))
				.setName(CreatorMenu.color(strings[19]))
				.addLoreLine(CreatorMenu.color(strings[22]))
				.toItemStack()));
		
		player.getInventory().setItem(6, NBTapi.addNBTTag(strings[3], strings[11], new ItemBuilder(Material.PAPER)
				.setName(CreatorMenu.color(strings[17]))
				.toItemStack()));

		player.getInventory().setItem(8, NBTapi.addNBTTag(strings[3], strings[29], new ItemBuilder(Material.BARRIER)
				.setName(CreatorMenu.color(strings[10]))
				.toItemStack()));
		
		if (CreatorMenu.toggled) toggled = !toggle;

	}
	
	private static final String[] strings;
	
	// Decodes the string table from length-prefixed chunks
	static {
		
		// Filled in order through i, so the decode loop must produce exactly 38 entries.
		String[] strs = new String[38];
		
		int i = 0;
		
		String source = "";
		
		int length = source.length();
		// The first chunk has a fixed length. After that, the character following each chunk gives
		// the next chunk's length as its numeric value, and pos++ steps past it.
		int chunkLength = 8;
		int pos = -1;
		
		outer:
		while (true) {

			pos++;

			String chunk = source.substring(pos, pos + chunkLength);
			
			int stage = -1;

			while (true) {
				
				String decoded = decodeChars(prepareChars(chunk));

				switch (stage) {

					case 0: {
						
						strs[i++] = decoded;
						
						if ((pos += chunkLength) < length) {
							
							chunkLength = source.charAt(pos);
							
							break;
							
						}
						
						// Decoding stops only when the second segment is used up.
						break outer;
					}
				
					default: {
						
						strs[i++] = decoded;
						
						if ((pos += chunkLength) < length) {
							
							chunkLength = source.charAt(pos);
							
							continue outer;
							
						}
						
						// When the first segment runs out, decoding moves to a second segment
						// whose first chunk is 11 characters long, and stage 0 then handles the
						// rest.
						source = ""; 
						length = source.length(); 
						chunkLength = 11; 
						pos = -1;
						break;
					}
				}
				
				pos++;
				chunk = source.substring(pos, pos + chunkLength);
				stage = 0;
			}

		}
		
		strings = strs;
		
	}
	
	/**
	 * A single-character chunk has its character XORed with 20 in place. Longer chunks are
	 * returned unchanged.
	 */
	private static char[] prepareChars(String str) {
		
		char[] c = str.toCharArray();
		char[] cs = c;
		if(cs.length < 2) {
			int i = cs[0];
			int j = i;
            j ^= 20;
			cs[0] = ((char)j);
		}
		return c;
	}
	
	/**
	 * Each character is XORed with a key chosen by its position mod 7; position 8 gives 8 % 7 = 1
	 * and uses key 28. The array is changed in place and the result is interned.
	 */
	private static String decodeChars(char[] c) {
		int i = 0;
		int k = c.length;
		char[] cs = c;
		int j = i;
		for (; k > j; j++) {
			char[] cc = cs;
			int n_ = j;
			char c1 = cs[n_];
			int j_ = Integer.valueOf(j).intValue();
			int i_ = 0;
			switch (j_ % 7) {
				case 0: {
					i_ = 124;
					break;
				}
				case 1: {
					i_ = 28;
					break;
				}
				case 2: {
					i_ = 11;
					break;
				}
				case 3: {
					i_ = 18;
					break;
				}
				case 4: {
					i_ = 39;
					break;
				}
				case 5: {
					i_ = 71;
					break;
				}
				default:

					i_ = 20;
			}
			int m = i_;
			char c2 = (char)(c1 ^ m);
			cc[n_] = c2;
		}

        return new String(cs).intern();
	}

}
