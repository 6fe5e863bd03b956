// Stand-in for the Bukkit server (host side): the meta of leather armour.
package standin;

import java.util.Map;
import org.bukkit.Color;
import org.bukkit.inventory.meta.LeatherArmorMeta;

/**
 * Keeps a leather colour that setColor with null resets to the default, and adds that colour to
 * the base meta's serializing, comparing and hashing.
 */
public class HostLeatherArmorMeta extends HostItemMeta implements LeatherArmorMeta {
    private static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);
    private Color color = DEFAULT_LEATHER_COLOR;

    @Override
    public void setColor(Color color) {
        this.color = color == null ? DEFAULT_LEATHER_COLOR : color;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> map = super.serialize();
        if (!color.equals(DEFAULT_LEATHER_COLOR)) {
            map.put("color", color.asRGB());
        }
        return map;
    }

    @Override
    public HostLeatherArmorMeta clone() {
        return (HostLeatherArmorMeta) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && ((HostLeatherArmorMeta) obj).color.equals(color);
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + color.hashCode();
    }
}
