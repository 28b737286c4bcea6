/*
 * Carries one string value, experiment_variable, read and written through a plain getter and
 * setter.
 */
package com.belrivel.bible.model;

public class GetABTestUpdateAppBean {

    private String experiment_variable;

    public String getExperiment_variable() {
        return experiment_variable;
    }

    public void setExperiment_variable(String experiment_variable) {
        this.experiment_variable = experiment_variable;
    }
}
