// Stand-in for the Bukkit server API (org.bukkit.configuration): MemorySection.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.inventory.ItemStack;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String name;

    protected MemorySection() {
        this.parent = null;
        this.name = "";
    }

    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    // the root's defaults; sections under the root look there with their full path
    protected ConfigurationSection getDefaultSection() {
        ConfigurationSection defaults = parent == null ? null : parent.getDefaultSection();
        return defaults == null ? null : defaults.getConfigurationSection(name);
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public boolean isSet(String path) {
        return get(path, null) != null;
    }

    @Override
    public Object get(String path) {
        ConfigurationSection defaults = getDefaultSection();
        return get(path, defaults == null ? null : defaults.get(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            Object value = map.get(path);
            return value == null ? def : value;
        }
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    /**
     * Unlike Bukkit, whose set stores a Map unchanged, this stub turns each Map into a nested
     * section, and turns a Map with the key "==" into an ItemStack whatever class that key names.
     */
    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                map.remove(path);
            } else if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
                map.put(path, ItemStack.deserialize((Map<?, ?>) value));
            } else if (value instanceof Map) {
                MemorySection section = new MemorySection(this, path);
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    section.set(String.valueOf(entry.getKey()), entry.getValue());
                }
                map.put(path, section);
            } else {
                map.put(path, value);
            }
            return;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        if (!(child instanceof ConfigurationSection)) {
            if (value == null) {
                return;
            }
            child = createSection(key);
        }
        ((ConfigurationSection) child).set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            MemorySection section = new MemorySection(this, path);
            map.put(path, section);
            return section;
        }
        String key = path.substring(0, dot);
        Object child = map.get(key);
        if (!(child instanceof ConfigurationSection)) {
            child = createSection(key);
        }
        return ((ConfigurationSection) child).createSection(path.substring(dot + 1));
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    /**
     * A section yields def here, where Bukkit returns its toString. Because get(path) looks in the
     * defaults first, a default value also wins over def, whereas Bukkit passes def to get(path,
     * def).
     */
    @Override
    public String getString(String path, String def) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? def : value.toString();
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    /**
     * As in getString, a value in the defaults takes precedence over def here, unlike Bukkit;
     * getBoolean and getDouble behave the same way.
     */
    @Override
    public int getInt(String path, int def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        Object value = get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    @Override
    public double getDouble(String path, double def) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).doubleValue() : def;
    }

    @Override
    public List<?> getList(String path) {
        Object value = get(path);
        return value instanceof List ? (List<?>) value : null;
    }

    @Override
    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        List<?> value = getList(path);
        if (value != null) {
            for (Object element : value) {
                if (element instanceof String || element instanceof Number || element instanceof Boolean || element instanceof Character) {
                    list.add(element.toString());
                }
            }
        }
        return list;
    }

    @Override
    public ItemStack getItemStack(String path) {
        Object value = get(path);
        return value instanceof ItemStack ? (ItemStack) value : null;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    // the section as plain maps and lists, for writing out
    protected Map<String, Object> toMap() {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof ItemStack) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("==", "org.bukkit.inventory.ItemStack");
                item.putAll(((ItemStack) value).serialize());
                value = item;
            }
            out.put(entry.getKey(), value instanceof MemorySection ? ((MemorySection) value).toMap() : value);
        }
        return out;
    }
}
