package quanorio;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class AdvancedSpawners$1 extends BukkitRunnable {

    final CustomEntityInstance customEntity;
    final Player player;
    final AdvancedSpawners spawners;

    AdvancedSpawners$1(AdvancedSpawners spawners, CustomEntityInstance customEntity, Player player) {
        super();
        this.spawners = spawners;
        int flag = AdvancedSpawners.controlFlag;
        this.customEntity = customEntity;
        this.player = player;
        if(CreatorMenu.controlFlag) {
            flag++;
            AdvancedSpawners.controlFlag = flag;
        }
    }

    public void run() {
        this.customEntity.getEntityMeta().getBaseEntity().teleport(this.customEntity.getEntityMeta().getBaseEntity().getLocation().add(0.0D, 0.1D, 0.0D));
        int flag = AdvancedSpawners.controlFlag;
        this.customEntity.setAsDisplay(this.player.getLocation());
        if(flag != 0) {
            CreatorMenu.controlFlag = !CreatorMenu.controlFlag;
        }

    }
}
