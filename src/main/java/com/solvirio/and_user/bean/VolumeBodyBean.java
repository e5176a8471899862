/*
 * Read-only holder of a physicistName and physicistImg, a createTime long and a list of entries.
 * Each entry has a personPhysicistId, a person name, integer sex, height and weight, and an
 * updateTime long.
 */
package com.solvirio.and_user.bean;

import java.util.List;

public class VolumeBodyBean {

    private String physicistName;
    private String physicistImg;
    private long createTime;
    private List<PhysicistListBean> physicistList;

    public String getPhysicistName() {
        return physicistName;
    }

    public String getPhysicistImg() {
        return physicistImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<PhysicistListBean> getPhysicistList() {
        return physicistList;
    }

    public static class PhysicistListBean {

        private String personPhysicistId;
        private String personName;
        private int personSex;
        /**
         * Height and weight are whole ints, so values with fractions cannot be held.
         */
        private int personHeight;
        private int personWeight;
        private long updateTime;

        public String getPersonPhysicistId() {
            return personPhysicistId;
        }

        public String getPersonName() {
            return personName;
        }

        public int getPersonSex() {
            return personSex;
        }

        public int getPersonHeight() {
            return personHeight;
        }

        public int getPersonWeight() {
            return personWeight;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
