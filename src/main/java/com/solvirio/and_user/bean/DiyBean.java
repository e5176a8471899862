/*
 * Read-only holder of one Diy entry: an id, a name, an integer type, two free texts and a list of
 * content items.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class DiyBean {

    private String diyId;
    private String name;
    private int type;
    private String descri;
    private String remarks;
    private List<DiyContentBean> content;

    public String getDiyId() {
        return diyId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDescri() {
        return descri;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<DiyContentBean> getContent() {
        return content;
    }

    /**
     * Each item pairs a value string with an image string, and either may be null.
     */
    public static class DiyContentBean {

        private String value;
        private String image;

        public String getValue() {
            return value;
        }

        public String getImage() {
            return image;
        }
    }
}
