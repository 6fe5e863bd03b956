/*
 * Builds and drives one custom mob in the world from its EntityBase. spawn places an invisible
 * living base entity, one gravity-free armour stand per part (posed and equipped from the part's
 * properties), and a marker stand carrying the name tag. Every spawned entity gets the base's UUID
 * as metadata under the shared key, which ties them together. move advances the animation and
 * teleports the stands to follow the base; kill and remove delete them. initializeCustomEntities
 * must run before any instance spawns, because the handler, plugin and key are static.
 */
package quanorio;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.EulerAngle;

/**
 * A spawned custom mob: an invisible base entity that carries one armour stand per part.
 */
public class CustomEntityInstance {

    public static boolean toggleFlag;

    private static CustomEntityHandler handler;
    private static JavaPlugin plugin;
    private static String metadataKey;

    private final CustomEntityMeta meta;
    /**
     * Keyed by part name; spawn, move, processAnimation and highlightPart all look stands up here,
     * and insertion order follows the base's parts.
     */
    private final Map<String, ArmorStand> parts = new LinkedHashMap<>();
    private final EntityAnimation animation = new EntityAnimation();
    /**
     * When null, every part uses its own configured item.
     */
    private String skinPack;

    public CustomEntityInstance(String name) {
        this.meta = new CustomEntityMeta(name);
    }

    public static void initializeCustomEntities(CustomEntityHandler entityHandler, JavaPlugin javaPlugin, String key) {
        handler = entityHandler;
        plugin = javaPlugin;
        metadataKey = key;
    }

    public void spawn(Location loc) {
        EntityBase base = getBase();
        LivingEntity entity = (LivingEntity) loc.getWorld().spawnEntity(loc, base.getMobType());
        // An Integer.MAX_VALUE duration keeps the base invisible for good; the effect is not
        // ambient and shows no particles.
        entity.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, false, false));
        // The base's UUID string is stored on the base and on every stand, so any of them leads
        // back to this mob.
        String id = entity.getUniqueId().toString();
        entity.setMetadata(metadataKey, new FixedMetadataValue(plugin, id));
        meta.setBaseEntity(entity);
        meta.setMaxHealth(base.getHealth());
        meta.setHealth(base.getHealth());
        meta.setLastLocation(loc);

        for (PartProperty part : base.getParts().values()) {
            ArmorStand stand = spawnStand(partLocation(loc, part), id);
            stand.setVisible(part.isVisible());
            stand.setSmall(part.isMini());
            stand.setArms(true);
            stand.setBasePlate(false);
            // Every part stand carries the metadata key as a hidden custom name.
            stand.setCustomName(metadataKey);
            stand.setCustomNameVisible(false);
            for (PartArmorType slot : PartArmorType.values()) {
                // Relies on each PartArmorType constant having the same name as an EquipmentSlot,
                // otherwise valueOf throws IllegalArgumentException.
                stand.getEquipment().setItem(EquipmentSlot.valueOf(slot.name()), getItem(base, part.getItem(slot)));
            }
            for (PartType type : PartType.values()) {
                // BODY is passed too, but pose ignores it because the BODY offset is used as the
                // position instead.
                pose(stand, type, part.getOffset(type).getEuler());
            }
            parts.put(part.getPartName(), stand);
        }

        // the name tag above the mob
        ArmorStand top = spawnStand(loc.clone().add(0, base.getNameTagHeight(), 0), id);
        top.setVisible(false);
        top.setMarker(true);
        top.setCustomName(base.getName());
        top.setCustomNameVisible(true);
        meta.setTopArmorStand(top);
    }

    private ArmorStand spawnStand(Location loc, String id) {
        ArmorStand stand = (ArmorStand) loc.getWorld().spawnEntity(loc, EntityType.ARMOR_STAND);
        stand.setGravity(false);
        stand.setMetadata(metadataKey, new FixedMetadataValue(plugin, id));
        return stand;
    }

    // the part's item, with its skin taken from the skin pack when one is set
    private ItemStack getItem(EntityBase base, ItemProperty property) {
        // Applies only when the base knows this pack: the skin entry whose value equals the part
        // item's owner picks the key, and that key's skin in the pack replaces the item. Otherwise
        // the part's own item is used.
        if (skinPack != null && base.isSkinPack(skinPack)) {
            for (Map.Entry<String, String> skin : base.getSkinMap().entrySet()) {
                if (!skin.getValue().equals(property.getOwner())) {
                    continue;
                }
                String packSkin = base.getSkin(skin.getKey(), skinPack);
                if (packSkin != null) {
                    return SkullCreator.itemFromBase64(packSkin);
                }
            }
        }
        return property.getItem();
    }

    // the BODY offset is the part's position, turned with the base entity
    private static Location partLocation(Location loc, PartProperty part) {
        PartOffset offset = part.getOffset(PartType.BODY);
        double yaw = Math.toRadians(loc.getYaw());
        double cos = Math.cos(yaw);
        double sin = Math.sin(yaw);
        return loc.clone().add(offset.getX() * cos - offset.getZ() * sin, offset.getY(),
                offset.getX() * sin + offset.getZ() * cos);
    }

    private static void pose(ArmorStand stand, PartType type, EulerAngle angle) {
        // BODY has no case and falls through to default, leaving the stand's body pose unchanged.
        switch (type) {
            case HEAD:
                stand.setHeadPose(angle);
                break;
            case LEFT_HAND:
                stand.setLeftArmPose(angle);
                break;
            case RIGHT_HAND:
                stand.setRightArmPose(angle);
                break;
            case LEFT_LEG:
                stand.setLeftLegPose(angle);
                break;
            case RIGHT_LEG:
                stand.setRightLegPose(angle);
                break;
            default:
                break;
        }
    }

    public void move() {
        EntityBase base = getBase();
        Location loc = meta.getBaseEntity().getLocation();
        Location last = meta.getLastLocation();
        // Only X and Z are compared, so falling or jumping in place does not count as walking; the
        // first call, with no last location, does.
        boolean walking = last == null || last.getX() != loc.getX() || last.getZ() != loc.getZ();
        // Animates when walking, or on every call when the base is not set to animate only while
        // walking.
        if (walking || !base.isWalkingOnlyAnimation()) {
            processAnimation();
        }
        for (PartProperty part : base.getParts().values()) {
            ArmorStand stand = parts.get(part.getPartName());
            if (stand != null) {
                stand.teleport(partLocation(loc, part));
            }
        }
        if (meta.getTopArmorStand() != null) {
            meta.getTopArmorStand().teleport(loc.clone().add(0, base.getNameTagHeight(), 0));
        }
        meta.setLastLocation(loc);
    }

    // moves the part poses on by the animation speed, one sub-step each
    public void processAnimation() {
        AnimationCache animations = getBase().getAnimations();
        // Also keeps the modulo below from dividing by zero when there are no steps.
        if (!animations.isEnabled() || animations.getStepCount() == 0) {
            return;
        }
        // The frame advances by the speed and wraps, e.g. 10 steps, frame 8 and speed 3 give frame
        // 1.
        int step = (animation.getCurrentAnimationFrame() + getBase().getAnimationSpeed()) % animations.getStepCount();
        animation.setCurrentAnimationFrame(step);
        // Only parts named in this sub-step are re-posed; the other stands keep their pose.
        animations.getSubStep(step).getOffsetMap().forEach((part, poses) -> {
            ArmorStand stand = parts.get(part);
            if (stand != null) {
                poses.forEach((type, angle) -> pose(stand, type, angle));
            }
        });
    }

    /**
     * Removes the entities but keeps the part map and meta; remove also clears both.
     */
    public void kill() {
        if (meta.getBaseEntity() != null) {
            meta.getBaseEntity().remove();
        }
        parts.values().forEach(Entity::remove);
        if (meta.getTopArmorStand() != null) {
            meta.getTopArmorStand().remove();
        }
    }

    public void remove() {
        kill();
        parts.clear();
        meta.dump();
    }

    // keeps the mob still where it stands (or at the given place), out of the movement loop
    public void setAsDisplay(Location loc) {
        meta.setDisplay(true);
        // Turning AI off keeps the base from walking away.
        meta.getBaseEntity().setAI(false);
        if (loc != null) {
            meta.getBaseEntity().teleport(loc);
            // move pulls the stands and name tag to the new place; with a null location the stands
            // stay where they are.
            move();
        }
    }

    // makes the given part glow; null clears it
    public void highlightPart(String part) {
        // Each stand is set to glow only if its name matches, so one call also clears any earlier
        // highlight.
        parts.forEach((partName, stand) -> stand.setGlowing(partName.equals(part)));
    }

    public void setSkinPack(String skinPack) {
        this.skinPack = skinPack;
    }

    public CustomEntityMeta getEntityMeta() {
        return meta;
    }

    public EntityBase getBase() {
        // The base is looked up through the handler by type name on every call.
        return handler.getBase(meta.getEntityType());
    }

    public JavaPlugin getPluginInstance() {
        return plugin;
    }
}
