/*
 * The server fields have getters only. canEdit and checked have setters and default to false, so
 * every item starts neither editable nor checked.
 */
package com.belrivel.bible.model;

import java.io.Serializable;

/**
 * 灵修/注释版本。id 为数字字符串；canEdit、checked 只在本地列表中使用。Serializable，因为请求会写入磁盘缓存
 */
public class AnnotationBibleBean implements Serializable {

    /**
     * A fixed value lets cached copies keep loading after compatible field changes. An
     * incompatible change, such as a different field type, needs a new value.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String desc;
    private String type;
    private boolean canEdit;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getType() {
        return type;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
