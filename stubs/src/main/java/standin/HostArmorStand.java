// Stand-in for the Bukkit server (host side): an armour stand.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class HostArmorStand extends HostLivingEntity implements ArmorStand {
    private EulerAngle headPose = EulerAngle.ZERO;
    private EulerAngle leftArmPose = new EulerAngle(Math.toRadians(-10), 0, Math.toRadians(-10));
    private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));
    private EulerAngle leftLegPose = new EulerAngle(Math.toRadians(-1), 0, Math.toRadians(-1));
    private EulerAngle rightLegPose = new EulerAngle(Math.toRadians(1), 0, Math.toRadians(1));
    private boolean basePlate = true;
    private boolean visible = true;
    private boolean arms;
    private boolean small;
    private boolean marker;

    public HostArmorStand(Location location) {
        super(EntityType.ARMOR_STAND, location);
    }

    @Override
    public void setHelmet(ItemStack item) {
        getEquipment().setItem(EquipmentSlot.HEAD, item);
    }

    @Override
    public void setHeadPose(EulerAngle pose) {
        this.headPose = pose;
    }

    @Override
    public void setLeftArmPose(EulerAngle pose) {
        this.leftArmPose = pose;
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        this.rightArmPose = pose;
    }

    @Override
    public void setLeftLegPose(EulerAngle pose) {
        this.leftLegPose = pose;
    }

    @Override
    public void setRightLegPose(EulerAngle pose) {
        this.rightLegPose = pose;
    }

    @Override
    public boolean hasBasePlate() {
        return basePlate;
    }

    @Override
    public void setBasePlate(boolean basePlate) {
        this.basePlate = basePlate;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void setArms(boolean arms) {
        this.arms = arms;
    }

    @Override
    public void setSmall(boolean small) {
        this.small = small;
    }

    @Override
    public void setMarker(boolean marker) {
        this.marker = marker;
    }
}
