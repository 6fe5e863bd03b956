/*
 * Holds, for one animation tick, the rotation each named part should take for each PartType, kept
 * as a map from part name to a map from type to EulerAngle.
 */
package quanorio;

import java.util.HashMap;

import org.bukkit.util.EulerAngle;

public class AnimationSubStep {
   private HashMap<String, HashMap<PartType, EulerAngle>> partSteps;

   public AnimationSubStep() {
      this.partSteps = new HashMap<>();
   }

   public void add(String part, PartType type, EulerAngle euler) {
      this.partSteps.computeIfAbsent(part, (k) -> {
         return new HashMap<>();
      }).put(type, euler);
   }

   /**
    * Creates and stores an empty map for an unknown part, so callers never get null and any writes
    * to the returned map land in this sub-step.
    */
   public HashMap<PartType, EulerAngle> getSteps(String part) {
      return this.partSteps.computeIfAbsent(part, (key) -> {
         return new HashMap<>();
      });
   }

   /**
    * Returns the field itself, so changes through it alter this sub-step.
    */
   public HashMap<String, HashMap<PartType, EulerAngle>> getOffsetMap() {
      return this.partSteps;
   }
}
