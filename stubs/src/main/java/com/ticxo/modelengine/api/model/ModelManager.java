// Stand-in for the ModelEngine plug-in's model manager: makes models of the loaded model ids (none load
// on the stand-in server) and modeled entities.
package com.ticxo.modelengine.api.model;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.entity.LivingEntity;

public class ModelManager {
    private final Set<String> models = new HashSet<>();

    public ActiveModel createActiveModel(String id) {
        return models.contains(id) ? new ActiveModel(id) : null;
    }

    public ModeledEntity createModeledEntity(LivingEntity entity) {
        return new ModeledEntity(entity);
    }
}
