/*
 * Adapts the shared custom-entity lifecycle to a plain mob. Spawn and move call the parent first,
 * then adjust the underlying living entity. Display and animation are replaced outright. Spawning
 * removes invisibility and makes the mob invulnerable, and each move sets its fire ticks back to
 * zero.
 */
package quanorio;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffectType;

public class VanillaEntityInstance extends CustomEntityInstance {

    private static final String displayMessage = decodeString(toMaskedChars(""));

    public VanillaEntityInstance(String entityType) {
        super(entityType);
    }

    @Override
    public void spawn(Location where) {
        // The base entity is read only after the parent spawn has run, so the adjustments apply to
        // what that spawn set up.
        super.spawn(where);
        LivingEntity entity = getEntityMeta().getBaseEntity();

        // Removing invisibility leaves the mob itself visible. Invulnerability stops ordinary
        // damage from affecting it between spawn and kill.
        entity.removePotionEffect(PotionEffectType.INVISIBILITY);
        entity.setInvulnerable(true);
    }

    @Override
    public void move() {
        super.move();

        LivingEntity entity = getEntityMeta().getBaseEntity();

        entity.setFireTicks(0);
    }

    @Override
    public void kill() {
        super.kill();
    }

    @Override
    public void setAsDisplay(Location loc) {
        // Ignores loc and places nothing; it only broadcasts the fixed displayMessage to the
        // server.
        Bukkit.broadcastMessage(displayMessage);
    }

    @Override
    public void processAnimation() {
        // do nothing.
    }

    /**
     * When the array holds exactly one character, that character is XORed with 20. Longer arrays
     * are returned unchanged.
     */
    private static char[] toMaskedChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) chars[0] = (char) (chars[0] ^ 20);
        return chars;
    }

    /**
     * XORs each character with a key that repeats every seven positions, then interns the result.
     * For example, index 8 uses key 46, because 8 % 7 = 1.
     */
    private static String decodeString(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 121;
                    break;
                case 1:
                    key = 46;
                    break;
                case 2:
                    key = 121;
                    break;
                case 3:
                    key = 11;
                    break;
                case 4:
                    key = 65;
                    break;
                case 5:
                    key = 25;
                    break;
                default:
                    key = 20;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
