/*
 * Holds one public experiment_variable string, read and written directly.
 */
package com.belrivel.bible.newlands.model.system;

public class AbTestSdkBean {
    public String experiment_variable;
}
