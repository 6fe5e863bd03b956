// Stand-in for the Bukkit server (host side): the meta of a player head.
package standin;

import org.bukkit.inventory.meta.SkullMeta;

public class HostSkullMeta extends HostItemMeta implements SkullMeta {
    @Override
    public HostSkullMeta clone() {
        return (HostSkullMeta) super.clone();
    }
}
