package com.belrivel.bible.database.table;

/**
 * One commentary bible the user keeps, a row of ANNOTATION_BIBLE_ENTITY read and written by
 * AnnotationBibleEntityDao; id is the server's bible id.
 */
public class AnnotationBibleEntity {
    private Long id;
    private String desc;
    private String name;
    private String type;

    /**
     * Argument order is the column order that AnnotationBibleEntityDao.readEntity reads.
     */
    public AnnotationBibleEntity(Long id, String desc, String name, String type) {
        this.id = id;
        this.desc = desc;
        this.name = name;
        this.type = type;
    }

    public AnnotationBibleEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
