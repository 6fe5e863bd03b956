// Stand-in for the Bukkit server API (org.bukkit.entity): ArmorStand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
    void setHelmet(ItemStack item);

    void setHeadPose(EulerAngle pose);

    void setLeftArmPose(EulerAngle pose);

    void setRightArmPose(EulerAngle pose);

    void setLeftLegPose(EulerAngle pose);

    void setRightLegPose(EulerAngle pose);

    boolean hasBasePlate();

    void setBasePlate(boolean basePlate);

    boolean isVisible();

    void setVisible(boolean visible);

    void setArms(boolean arms);

    void setSmall(boolean small);

    void setMarker(boolean marker);
}
