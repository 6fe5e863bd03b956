/*
 * Collects the spawner blocks in a cube around a start block, stepping one block at a time along
 * x, y and z from minus radius to plus radius of the start's coordinates. ASManager.isSpawner
 * decides which block types count, and a true ASManager.controlFlag cuts the scan short and
 * returns what was gathered.
 */
package quanorio;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class BlockUtils {
   /**
    * Example: radius 1 visits a 3 by 3 by 3 cube, 27 locations, adding matches in x, then y, then
    * z order; radius 0 checks only the start block and a negative radius returns an empty list.
    */
   public static ArrayList<Block> getBlocks(Block start, int radius) {
      boolean flag = ASManager.controlFlag;
      ArrayList<Block> blocks = new ArrayList<>();
      double x = start.getLocation().getX() - radius;

      while(x <= start.getLocation().getX() + radius) {
         Block current = start;
         column:
         while(true) {
            double y = current.getLocation().getY() - radius;
            double nextX;

            while(true) {
               if(y <= start.getLocation().getY() + radius) {
                  nextX = start.getLocation().getZ() - radius;
                  if(flag) {
                     break;
                  }

                  double z = nextX;
                  while(z <= start.getLocation().getZ() + radius) {
                     // Offsets are whole numbers added to the start's double coordinates, so each
                     // location falls on a neighbouring block position.
                     Location loc = new Location(start.getWorld(), x, y, z);
                     current = loc.getBlock();
                     if(flag) {
                        continue column;
                     }

                     if((current != null || flag) && (ASManager.isSpawner(loc.getBlock().getType()) || flag)) {
                        blocks.add(loc.getBlock());
                     }

                     z += 1.0D;
                     if(flag) {
                        break;
                     }
                  }

                  y += 1.0D;
                  if(!flag) {
                     continue;
                  }
               }

               // Reached once the y range is done; moves x on by one block for the next slab.
               nextX = x + 1.0D;
               break;
            }

            x = nextX;
            if(flag) {
               return blocks;
            }
            break;
         }
      }

      return blocks;
   }
}
