// Stand-in for the ModelEngine plug-in's ModelEngineAPI: the API instance and its model manager.
package com.ticxo.modelengine.api;

import com.ticxo.modelengine.api.model.ModelManager;

public class ModelEngineAPI {

    public static ModelEngineAPI api = new ModelEngineAPI();

    private final ModelManager modelManager = new ModelManager();

    public ModelManager getModelManager() {
        return modelManager;
    }
}
