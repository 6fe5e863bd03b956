// Stand-in for the ModelEngine plug-in's ModeledEntity: an entity that carries models.
package com.ticxo.modelengine.api.model;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.LivingEntity;

public class ModeledEntity {
    private final LivingEntity entity;
    private final List<ActiveModel> models = new ArrayList<>();
    private boolean invisible;

    ModeledEntity(LivingEntity entity) {
        this.entity = entity;
    }

    /**
     * Only stored; ModelEngine also renders it on the entity.
     */
    public void addActiveModel(ActiveModel model) {
        models.add(model);
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
