// Stand-in for the ModelEngine plug-in's ActiveModel: a model instance of a model id.
package com.ticxo.modelengine.api.model;

public class ActiveModel {
    private final String id;

    ActiveModel(String id) {
        this.id = id;
    }
}
