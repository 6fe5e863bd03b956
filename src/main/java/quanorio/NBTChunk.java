/*
 * Wraps a Bukkit chunk so its persistent data container can be used through the NBTCompound API.
 * Each call builds a new NBTPersistentDataContainer wrapper.
 */
package quanorio;

import org.bukkit.Chunk;

public class NBTChunk {

  private final Chunk chunk;

  public NBTChunk(Chunk chunk) {
    this.chunk = chunk;
  }

  public NBTCompound getPersistentDataContainer() {
    return new NBTPersistentDataContainer(chunk.getPersistentDataContainer());
  }
}
