/*
 * Mutable holder of three values: an editing flag, a count and a string. The constructor sets all
 * three together, and each can later be replaced through its own setter.
 */
package com.belrivel.bible.event;

public class EditorNoteLineEvent {

    private boolean isEditor;
    /**
     * Stored as given, with no range check, so zero or negative counts pass through unchanged.
     */
    private int delectedNum;
    /**
     * May be null; nothing here checks it before storing or returning it.
     */
    private String editorObj;

    public EditorNoteLineEvent(boolean isEditor,int delectedNum,String editorObj){
        this.isEditor = isEditor;
        this.delectedNum = delectedNum;
        this.editorObj = editorObj;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public void setDelectedNum(int delectedNum) {
        this.delectedNum = delectedNum;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public int getDelectedNum() {
        return delectedNum;
    }

    public String getEditorObj() {
        return editorObj;
    }

    public void setEditorObj(String editorObj) {
        this.editorObj = editorObj;
    }
}
