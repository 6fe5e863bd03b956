/*
 * Adapts a Bukkit PersistentDataContainer to the NBTCompound interface using reflection calls. The
 * container's whole contents are read as one tag, and a write replaces the whole tag.
 */
package quanorio;

import java.util.Map;

import org.bukkit.persistence.PersistentDataContainer;

public class NBTPersistentDataContainer extends NBTCompound {
    private final PersistentDataContainer container;

    public NBTPersistentDataContainer(PersistentDataContainer container) {
        super(null, null);
        this.container = container;
    }

    @Override
    public Object getCompound() {
        return ReflectionMethod.CRAFT_PERSISTENT_DATA_CONTAINER_TO_TAG.run(container);
    }

    @Override
    protected void setCompound(Object compound) {
        ((Map) ReflectionMethod.CRAFT_PERSISTENT_DATA_CONTAINER_GET_MAP.run(container)).clear();
        // The backing map is cleared first, so keys missing from the new compound are dropped
        // rather than left over after the put-all.
        ReflectionMethod.CRAFT_PERSISTENT_DATA_CONTAINER_PUT_ALL.run(container, compound);
    }
}
