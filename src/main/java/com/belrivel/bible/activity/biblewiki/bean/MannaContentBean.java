/*
 * Serializable holder pairing one MannaDataBean entry with an OtherData that holds the ids of the
 * entries on the days before and after it. Both parts are plain fields set and read through
 * getters and setters with no checks, so either may be null when absent.
 */
package com.belrivel.bible.activity.biblewiki.bean;

import java.io.Serializable;

public class MannaContentBean implements Serializable {

    private static final long serialVersionUID = -1677911993679447716L;
    private OtherData spiritGrainNearBO;
    private MannaDataBean spiritGrainBO;

    public OtherData getSpiritGrainNearBO() {
        return spiritGrainNearBO;
    }

    public void setSpiritGrainNearBO(OtherData spiritGrainNearBO) {
        this.spiritGrainNearBO = spiritGrainNearBO;
    }

    public MannaDataBean getSpiritGrainBO() {
        return spiritGrainBO;
    }

    public void setSpiritGrainBO(MannaDataBean spiritGrainBO) {
        this.spiritGrainBO = spiritGrainBO;
    }

    /**
     * Declares no serialVersionUID, so Java serialization derives one from the class structure.
     */
    public static class OtherData implements Serializable {
        private String dayBeforeGrainId;
        private String dayAfterGrainId;

        public String getDayBeforeGrainId() {
            return dayBeforeGrainId;
        }

        public void setDayBeforeGrainId(String dayBeforeGrainId) {
            this.dayBeforeGrainId = dayBeforeGrainId;
        }

        public String getDayAfterGrainId() {
            return dayAfterGrainId;
        }

        public void setDayAfterGrainId(String dayAfterGrainId) {
            this.dayAfterGrainId = dayAfterGrainId;
        }
    }
}
