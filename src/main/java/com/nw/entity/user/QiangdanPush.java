/*
 * Holds a pushed message: type names the kind and body carries three slots, FreightMovingBean,
 * MaintenanceBean and DecorationOrderBean, each its own Serializable class with id, work type,
 * start time, media paths, budget, detail and contact phone.
 */
package com.nw.entity.user;

import java.io.Serializable;

/**
 * Only the three inner beans are Serializable, not QiangdanPush or BodyBean, so a single inner
 * bean can be serialized but the whole message can't.
 */
public class QiangdanPush {

    public String type;
    public BodyBean body;

    public static class BodyBean {

        /**
         * Each slot starts null by Java default, so readers must null-check the slot they expect
         * before using it.
         */
        public FreightMovingBean freightMovingBean;
        public MaintenanceBean maintenanceBean;
        public DecorationOrderBean decorationOrderBean;

        public static class FreightMovingBean implements Serializable {

            public String id;
            public boolean verified;
            public String type;
            public String workType;
            public String workTypeName;
            public String startTime;
            public String area;
            public String destination;
            public int tollMode;
            /**
             * Only this bean has outset and destination; it has no address field.
             */
            public String outset;
            public String budget;
            public String detail;
            public String contactPhone;
            public String image;
            public String video;
            public String videoCover;
        }

        public static class DecorationOrderBean implements Serializable {
            /**
             * id : 1eqkngkjjad35
             * verified : false
             * type : decoration
             * workType : repair
             * workTypeName : 我的揽水职称类型
             * startTime : 2020-04-11 16:19
             * area : 50-89m²
             * peoples : 0大师
             * tollMode : 1
             * budget : 6000~9500元
             * detail : 1卡尼尔
             * contactPhone : 2大成
             * image : /attachment/a24c3240aa2e3c31b94444b0190f5312.png
             * video : /attachment/7b0b699d8e55f6d0dd7022ce33cae1f1.mp4
             * videoCover : /attachment/2565b0191263f6fa4538cff5fa045432.png
             */

            public String id;
            /**
             * verified is a primitive boolean, so it reads false when never set, matching both
             * samples.
             */
            public boolean verified;
            public String type;
            public String workType;
            public String workTypeName;
            public String startTime;
            public String area;
            public String address;
            public String peoples;
            /**
             * tollMode is an int in all three beans; the samples show 1 for decoration and 2 for
             * maintenance, and no meaning is given here.
             */
            public int tollMode;
            public String budget;
            public String detail;
            public String contactPhone;
            public String image;
            public String video;
            public String videoCover;
        }

        public static class MaintenanceBean implements Serializable {
            /**
             * id : 1eqkngkjjad35
             * verified : false
             * workType : 我的揽水职称类型
             * workTypeName : 我的揽水职称类型
             * startTime : 2020-04-11 16:19
             * type : 家居保洁
             * image : /attachment/a24c3240aa2e3c31b94444b0190f5312.png
             * video : /attachment/7b0b699d8e55f6d0dd7022ce33cae1f1.mp4
             * videoCover : /attachment/2565b0191263f6fa4538cff5fa045432.png
             * budget : 6000~9500元
             * detail : 1卡尼尔
             * contactPhone : 2大成
             * tollMode : 2
             */

            public String id;
            public boolean verified;
            public String workType;
            public String workTypeName;
            public String startTime;
            /**
             * The maintenance sample puts readable category text in type while the decoration
             * sample puts a short code there, so type values differ by bean.
             */
            public String type;
            public String image;
            public String video;
            public String videoCover;
            public String budget;
            public String detail;
            public String contactPhone;
            /**
             * address exists in the decoration and maintenance beans but is absent from both
             * samples, so it may arrive unset.
             */
            public String address;
            public int tollMode;
        }
    }
}
