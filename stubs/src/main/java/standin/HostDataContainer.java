// Stand-in for the Bukkit server (host side): a persistent data container.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.bukkit.NamespacedKey;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

public class HostDataContainer implements PersistentDataContainer {
    private final Map<NamespacedKey, Object> values = new HashMap<>();

    @Override
    public <T, Z> void set(NamespacedKey key, PersistentDataType<T, Z> type, Z value) {
        // Stores the value as given and ignores the type, unlike Bukkit, which converts the value
        // to the type's primitive form before storing it.
        values.put(key, value);
    }

    @Override
    public <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        Object value = values.get(key);
        if (value != null && !type.getComplexType().isInstance(value)) {
            throw new IllegalArgumentException("The found tag instance cannot store " + type.getComplexType().getSimpleName() + " as it is a " + value.getClass().getSimpleName());
        }
        return type.getComplexType().cast(value);
    }

    @Override
    public Set<NamespacedKey> getKeys() {
        return Set.copyOf(values.keySet());
    }

    @Override
    public void remove(NamespacedKey key) {
        values.remove(key);
    }

    @Override
    public boolean isEmpty() {
        return values.isEmpty();
    }

    public HostDataContainer copy() {
        HostDataContainer copy = new HostDataContainer();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HostDataContainer && ((HostDataContainer) obj).values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
