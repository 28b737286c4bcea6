package com.belrivel.mcabtest.support.entity;

import com.google.gson.JsonElement;

/**
 * An experiment's configuration. Its data ({"experiment_variable": ...} and whatever else the
 * experiment carries) is kept as JSON and handed to the caller as JSON.
 */
public class AbTestConfigBean extends BaseResponse {

    private JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
