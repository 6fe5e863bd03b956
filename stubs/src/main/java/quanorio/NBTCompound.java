// Stand-in for the shaded NBT library's NBTCompound. A compound is a Map of values; a child compound is
// the Map its parent keeps under the child's name. The subclasses supply the root compound.
package quanorio;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class NBTCompound {
    private final NBTCompound parent;
    private final String name;

    protected NBTCompound(NBTCompound parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    public Object getCompound() {
        return ((Map<String, Object>) parent.getCompound()).get(name);
    }

    protected void setCompound(Object compound) {
        Map<String, Object> parentCompound = (Map<String, Object>) parent.getCompound();
        parentCompound.put(name, compound);
        parent.setCompound(parentCompound);
    }

    public NBTCompound getOrCreateCompound(String name) {
        Map<String, Object> compound = (Map<String, Object>) getCompound();
        if (!(compound.get(name) instanceof Map)) {
            compound.put(name, new HashMap<String, Object>());
            setCompound(compound);
        }
        return new NBTCompound(this, name);
    }
}
