/*
 * Holds a line spacing multiplier. With no constructor argument, it stays 0.0f until
 * setLineSpaceMult is called.
 */
package com.belrivel.bible.event;

public class SettingLineSpaceEvent {
    private float lineSpaceMult;

    public float getLineSpaceMult() {
        return lineSpaceMult;
    }

    public void setLineSpaceMult(float lineSpaceMult) {
        this.lineSpaceMult = lineSpaceMult;
    }
}
