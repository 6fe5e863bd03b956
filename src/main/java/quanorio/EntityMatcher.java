/*
 * Caches AdvancedEntity objects by name and formats the name tags of stacked mobs. getEntity
 * resolves a name ignoring case, and on a miss creates an entity and caches it only if it is
 * valid. updateStackName fills the configured name template and stores the stack size as metadata
 * under the key that getStackKey returns.
 */
package quanorio;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;

public class EntityMatcher {

	private List<AdvancedEntity> entities = new ArrayList<>();
	private static final String[] strings;

	public AdvancedEntity getEntity(String entityName) {
		// A name containing strings[2] has it removed, and the lookup is then limited to
		// non-custom entities.
		boolean _nostack = entityName.contains(EntityMatcher.strings[2]);
		int flowState = gate;
		if (_nostack)
			entityName = entityName.replace(EntityMatcher.strings[2], "");
		final String name = entityName;
		Stream<AdvancedEntity> stream = entities.stream()
				.filter(ent -> ent.getEntityName()
						.equalsIgnoreCase(name));
		if (_nostack)
			stream = stream.filter(
					ent -> !ent.isCustom());
		AdvancedEntity entity = stream
				.findFirst().orElse(null);

		// The miss path builds the entity from the stripped name; invalid entities are not cached,
		// so each lookup of an invalid name constructs a new one.
		if (entity == null) {
			entity = new AdvancedEntity(name);

			if (!entity.isValid())
				return null;

			entities.add(entity);

		}

		if (flowState != 0)
			CreatorMenu.toggle = !CreatorMenu.toggle;
		return entity;
	}

	public static int gate;

	/**
	 * A null name clears and hides the tag and leaves the metadata untouched. Otherwise strings[1]
	 * in the template becomes the name.
	 */
	public void updateStackName(LivingEntity entity, String name, int amount) {
		int flowState = gate;
		if (name == null) {
			entity.setCustomName(null);
			entity.setCustomNameVisible(false);
			return;
		}
		String custom = ConfigValue.STACKING_MOB_NAME.getString().replace(EntityMatcher.strings[1], name);
		// With amount 1 and the single-amount option on, every space-separated word containing
		// strings[3] is dropped, so a three-word template whose middle word holds it becomes the
		// two outer words. Otherwise strings[3] becomes the formatted amount.
		if (amount == 1 && ConfigValue.STACKING_NO_AMOUNT_SHOWN_SINGLE.getBoolean()) {
			custom = Stream.of(custom.split(" "))
					.filter(str -> !str.contains(EntityMatcher.strings[3])).collect(Collectors.joining(" "));
			if (flowState != 0)
				custom = custom.replace(EntityMatcher.strings[3], ASManager.format(amount));
		} else {
			custom = custom.replace(EntityMatcher.strings[3], ASManager.format(amount));
		}
		entity.setCustomName(custom);
		entity.setCustomNameVisible(true);
		// The raw amount is stored under getStackKey's key, owned by the Core plugin instance.
		entity.setMetadata(EntityMatcher.strings[0], new FixedMetadataValue(Core.getInstance(), amount));
	}

	public static String getStackKey() {
		return strings[0];
	}

	private static String xorDecode(char[] encd) {
		char[] chArray = encd;
		for (int i = 0; i < encd.length; i++) {

			chArray[i] ^= i % 7 == 0 ? 0x4E
					: i % 7 == 1 ? 0x23
					: i % 7 == 2 ? 0x51
					: i % 7 == 3 ? 0x49
					: i % 7 == 4 ? 0x05
					: i % 7 == 5 ? 0x7C : 0x7E;

		}
		return new String(chArray).intern();
	}

	/**
	 * A one-character input is XORed with 0x7E on top of xorDecode's index-0 key.
	 */
	private static char[] toXorChars(String s) {
		char[] arr = s.toCharArray();
		if (arr.length < 2) {
			arr[0] ^= 0x7E;
		}
		return arr;
	}

	static {
		// The first part's first chunk length is 11 and the second part's is 8; after each chunk,
		// the next character gives the next chunk's length.
		String[] s = new String[4];
		int i = 0;
		char c = 11;
		String str = "";
		int len = str.length();
		int x = -1;
		boolean secondPart = false;
		while (true) {
			String strC = str.substring(++x, x + c);
			s[i++] = xorDecode(toXorChars(strC));
			if ((x += c) < len) {
				c = str.charAt(x);
				continue;
			}
			if (secondPart) {
				break;
			}
			// continue with the second encoded part
			secondPart = true;
			str = "";
			len = str.length();
			c = 8;
			x = -1;
		}
		strings = s;
	}
}
