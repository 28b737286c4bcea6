/*
 * Public mutable fields for a selection's start, end and text, with no range checks.
 */
package com.belrivel.bible.model;

public class SelectionInfo {
    public int mStart;
    public int mEnd;
    public String mSelectionContent;
}
