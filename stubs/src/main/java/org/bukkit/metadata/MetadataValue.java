// Stand-in for the Bukkit server API (org.bukkit.metadata): MetadataValue.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {

    int asInt();

    String asString();

    Plugin getOwningPlugin();
}
