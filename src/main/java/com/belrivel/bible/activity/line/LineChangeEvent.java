/*
 * Empty marker event; NoteLineFragment reloads its line list whenever it receives one.
 */
package com.belrivel.bible.activity.line;

public class LineChangeEvent {
  public LineChangeEvent() {}
}
