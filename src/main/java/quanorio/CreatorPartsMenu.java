/*
 * Builds and handles a three-row chest menu for editing one part of the mob a player is creating.
 * open checks the player's editor state, then fills the menu with filler items, a rename tag, one
 * armor stand per part type and bottom-row controls, tagging each clickable item with NBT.
 * onEditorClick reads those tags back to choose an action or a part. The title comes from the
 * static currentMenu that the constructor sets, so an instance must exist before open is called.
 */
package quanorio;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import quanorio.ItemBuilder;
import quanorio.ASManager;

public class CreatorPartsMenu extends CreatorMenu {

	/**
	 * Last constructed instance; open reads its inventory name, so calling open before any
	 * construction throws a NullPointerException.
	 */
	private static CreatorMenu currentMenu;
	/**
	 * Looked up by fixed index throughout the class, so entry order must be kept.
	 */
	private static final String[] menuStrings;
	// decodes the menu texts, chunk by chunk, into menuStrings
	static {
		String[] decoded = new String[37];
		int index = 0;
		String encoded = "";
		int length = "".length();
		// Length of the first chunk; each later length is read from the char just before its
		// chunk, which is why pos is advanced past it.
		char chunkLength = '\u0011';
		int pos = -1;
		outer: while (true) {
			pos++;
			String chunk = encoded.substring(pos, pos + chunkLength);
			int stage = -1;
			while (true) {
				String value = decode(toChars(chunk));
				switch (stage) {
				case 0:
					decoded[index++] = value;
					if ((pos += chunkLength) < length) {
						chunkLength = encoded.charAt(pos);
						break;
					}
					menuStrings = decoded;
					break outer;
				default:
					decoded[index++] = value;
					if ((pos += chunkLength) < length) {
						chunkLength = encoded.charAt(pos);
						continue outer;
					}
					// After the first source runs out, the loop switches to a second source, and
					// stage 0 stores the finished array once that one ends.
					encoded = "";
					length = "".length();
					chunkLength = 'X';
					pos = -1;
					break;
				}
				pos++;
				chunk = encoded.substring(pos, pos + chunkLength);
				stage = 0;
			}
		}
	}
		
	/**
	 * Registers itself as the shared menu so that the static open can find the title.
	 */
	public CreatorPartsMenu(JavaPlugin plugin) {
		super(plugin);
		currentMenu = this;
		this.setInvName(menuStrings[28]);
	}

	@Override
	void onEditorClick(CreatorClickEvent event) {
		try {
			Player player = event.getPlayer();
			ItemStack clickedIs = event.getCurrentItem();
			MobCreation edit = MobCreatorHandler.getHandler().getEditor(player.getUniqueId());
			String action = NBTapi.get(menuStrings[22], clickedIs);
			if (action != null) {
				if (action.equalsIgnoreCase(menuStrings[24])) {
					CreatorEditMob.open(player);
					return;
				} else if (action.equalsIgnoreCase(menuStrings[17])) {
					// close the menu
					player.closeInventory();
					return;
				} else if (action.equalsIgnoreCase(menuStrings[8])) {
					// toggle mini
					PartProperty pp = edit.getMob().getPart(edit.getState().getPart());
					// Stores the negation of the current flag, so a mini part becomes non-mini;
					// reopening redraws the lore with the new value.
					edit.set(ChatInputType.MINI, !pp.isMini());
					open(player); // reopens this menu with the new mini state
					return;
				} else if (action.equalsIgnoreCase(menuStrings[23])) {
					// toggle visibility
					PartProperty pp = edit.getMob().getPart(edit.getState().getPart());
					edit.set(ChatInputType.VISIBLE, !pp.isVisible());
					open(player); // reopens this menu with the new visibility state
					return;
				} else if (action.equalsIgnoreCase(menuStrings[9])) {
					// rename the part through chat
					edit.addChatRequest(
							new ChatInputRequest(player.getUniqueId(), ChatInputType.EDIT_NAME,
									menuStrings[34] + edit.getState().getPart() + menuStrings[32]
											+ edit.getState().getPart()));
					// Closing the inventory lets the player type the reply that the chat request
					// waits for.
					player.closeInventory();
					return;
				} else if (action.equalsIgnoreCase(menuStrings[25])) {
					// move the part
					player.closeInventory();
					MovePartController.toggleForPlayer(player);
					return;
				}
			}
			String part = NBTapi.get(menuStrings[26], clickedIs);
			if (part != null) {
				try {
					// The tag holds a PartType name, so it must also name an EditType constant; if
					// not, the player is told and the part editor still opens.
					edit.getState().setEditType(EditType.valueOf(part));
				} catch (Exception e) {
					player.sendMessage(color(menuStrings[13] + part + menuStrings[5]));
					e.printStackTrace();
				}
				CreatorEditPart.open(player);
			}
		} catch (Throwable t) {
			// Rethrows the original throwable without wrapping it.
			throw sneakyThrow(t);
		}
	}

	public static void open(Player player) {
		MobCreatorHandler handler = MobCreatorHandler.getHandler();
		MobCreation edit = handler.getEditor(player.getUniqueId());
		// a non-zero flag cuts each loop below short after its first pass
		int branchFlag = CreatorClickEvent.clickCounter;
		// Reset before validation so that a reopened menu never keeps a part edit mode.
		edit.getState().setEditType(EditType.IDLE);
		if (edit.getMob() == null || edit.getState() == null || edit.getState().getPart() == null
				|| edit.getMob().getPart(edit.getState().getPart()) == null) {
			// A missing mob, state, part name or part ends the editing session, and the details
			// are logged with a stack trace.
			handler.stopEditing(player.getUniqueId());
			player.sendMessage(color(menuStrings[35]));
			player.sendMessage(color(menuStrings[3]));
			Bukkit.getLogger().warning(menuStrings[14]);
			Bukkit.getLogger().warning(menuStrings[21] + edit.getMob());
			Bukkit.getLogger().warning(menuStrings[12] + edit.getState());
			Bukkit.getLogger().warning(menuStrings[1] + edit.getState().getPart());
			Bukkit.getLogger().warning(menuStrings[19]
					+ (edit.getMob() == null ? null : edit.getMob().getPart(edit.getState().getPart())));
			Thread.dumpStack();
			return;
		}
		Inventory inv = Bukkit.createInventory(null, 27, color(currentMenu.getInvName()));
		int slot;
		// Rows one and two, slots 0 to 17, get filler panes.
		for (slot = 0; slot < 18;) {
			inv.setItem(slot, new ItemStack(ASManager.matchMaterial(menuStrings[16], 1, 15)));
			slot++;
			if (branchFlag != 0)
				break;
		}
		if (branchFlag == 0) {
			inv.setItem(1, NBTapi.addNBTTag(menuStrings[22], menuStrings[9],
					new ItemBuilder(Material.NAME_TAG).setName(color(menuStrings[10])).toItemStack()));
			// Part items start one slot after this, at slot 2.
			slot = 1;
		}
		// In declaration order, skipping BODY: the first type goes to slot 2 with amount 1, the
		// next to slot 3 with amount 2, so at most 16 types fit before row three.
		for (PartType type : PartType.values()) {
			if (type != PartType.BODY || branchFlag != 0) {
				String capitalized = StringUtils.capitalize(type.name().toLowerCase(Locale.ROOT).replace("", ""));
				ItemBuilder builder = new ItemBuilder(Material.ARMOR_STAND).setAmount(slot).setName(
						color(menuStrings[18] + capitalized));
				inv.setItem(slot + 1,
						NBTapi.addNBTTag(menuStrings[26], type.name(),
								builder.toItemStack()));
				slot++;
			}
			if (branchFlag != 0)
				break;
		}
		// The bottom row is filled first, and then the controls below overwrite slots 18, 19, 20,
		// 22 and 25.
		for (int i = 18; i < 27; i++) {
			inv.setItem(i, ASManager.matchMaterial(menuStrings[30], 1, 0));
			if (branchFlag != 0) {
				return;
			}
		}
		inv.setItem(22, NBTapi.addNBTTag(menuStrings[22], menuStrings[17],
				new ItemBuilder(Material.ANVIL).setName(color(menuStrings[15])).toItemStack()));

		inv.setItem(18,
				NBTapi.addNBTTag(menuStrings[22], menuStrings[25],
						new ItemBuilder(Material.MINECART).setName(color(menuStrings[29]))
								.addLoreLine(color("")).addLoreLine(color(menuStrings[2]))
								.addLoreLine(color(menuStrings[6])).toItemStack()));

		inv.setItem(19,
				NBTapi.addNBTTag(menuStrings[22], menuStrings[23],
						new ItemBuilder(ASManager.matchMaterial(menuStrings[31], 1, 0))
								.setName(color(menuStrings[27])).addLoreLine(color(""))
								.addLoreLine(color(menuStrings[0]
										+ edit.getMob().getPart(edit.getState().getPart()).isVisible()))
								.toItemStack()));

		inv.setItem(20, NBTapi.addNBTTag(menuStrings[22], menuStrings[8],
				new ItemBuilder(ASManager.matchMaterial(menuStrings[4], 1, 0))
						.setName(color(menuStrings[20])).addLoreLine(color(""))
						.addLoreLine(color(menuStrings[36] + edit.getMob()
								.getPart(edit.getState().getPart()).isMini()))
						.toItemStack()));

		// For 27 slots, this is slot 25.
		inv.setItem(inv.getSize() - 2, NBTapi.addNBTTag(menuStrings[22], menuStrings[24],
				new ItemBuilder(ASManager.matchMaterial(menuStrings[7], 1, 0))
						.setName(color(menuStrings[11])).addLoreLine(color(menuStrings[33])).toItemStack()));

		player.openInventory(inv);
	}

	/**
	 * A single-char string gets an extra XOR before decode.
	 */
	private static char[] toChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x46;
		}
		return chars;
	}

	/**
	 * Each char is XORed with one of seven keys, chosen by its index modulo 7, and the result is
	 * interned.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		for (int i = 0; length > i; i++) {
			char c = chars[i];
			int key;
			switch (i % 7) {
			case 0:
				key = 105;
				break;
			case 1:
				key = 46;
				break;
			case 2:
				key = 47;
				break;
			case 3:
				key = 114;
				break;
			case 4:
				key = 64;
				break;
			case 5:
				key = 67;
				break;
			default:
				key = 70;
				break;
			}
			chars[i] = (char) (c ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * The cast to T is erased, so the throwable passes unchecked; the return type lets a caller
	 * write throw.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}
}
