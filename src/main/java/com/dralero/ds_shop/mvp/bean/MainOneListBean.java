/*
 * Wraps one reply with two lists, gz and res. Each entry mixes values parsed from the reply with
 * values the app fills in later through setters. The Conversation fields are transient, so Gson
 * and Java serialization skip them, and they must be set again after every parse. The list setters
 * replace a whole list. The entry setters overwrite parsed values such as user_id, atime and name
 * in place, so the change shows wherever that same entry object is held.
 */
package com.dralero.ds_shop.mvp.bean;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class MainOneListBean {
    private int code;
    /**
     * Null when the reply has no gz key; an empty array gives an empty list instead.
     */
    private List<GzBean> gz;
    private List<ResBean> res;

    public int getCode() {
        return code;
    }

    public List<GzBean> getGz() {
        return gz;
    }

    public void setGz(List<GzBean> gz) {
        this.gz = gz;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * A followed shop; conversation, noGZ and top are filled in by the app.
     */
    public static class GzBean {
        private int s_id;
        private int user_id;
        private long atime;
        /**
         * Null when the reply omits the nested object, so reading shop_name, img or mobile through
         * getSj needs a null check first.
         */
        private SjBean sj;
        /**
         * Transient: no parse fills it and no serializer writes it, so it stays null until
         * setConversation runs.
         */
        private transient Conversation conversation;
        /**
         * noGZ and top are not transient, so a parser fills them if the reply carries such keys,
         * and serialization writes them out.
         */
        private boolean noGZ;
        private boolean top;

        public int getS_id() {
            return s_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public long getAtime() {
            return atime;
        }

        /**
         * Overwrites the parsed atime in place; the old value is not kept anywhere.
         */
        public void setAtime(long atime) {
            this.atime = atime;
        }

        public SjBean getSj() {
            return sj;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        public boolean isNoGZ() {
            return noGZ;
        }

        public void setNoGZ(boolean noGZ) {
            this.noGZ = noGZ;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        public static class SjBean {
            private int id;
            private String shop_name;
            private String img;
            private String fwzz;
            private String mobile;

            public int getId() {
                return id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getImg() {
                return img;
            }

            public String getFwzz() {
                return fwzz;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }

    /**
     * A chat group; numb, top and the members' conversations are filled in by the app.
     */
    public static class ResBean {
        private int id;
        private String name;
        private long atime;
        /**
         * Each element is an LlBean member row; setLl swaps in a whole new list rather than
         * editing this one.
         */
        private List<LlBean> ll;
        private int numb;
        private boolean top;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getAtime() {
            return atime;
        }

        public void setAtime(long atime) {
            this.atime = atime;
        }

        public List<LlBean> getLl() {
            return ll;
        }

        public void setLl(List<LlBean> ll) {
            this.ll = ll;
        }

        public int getNumb() {
            return numb;
        }

        /**
         * numb is a plain int field; it reads 0 until either a matching key or setNumb sets it.
         */
        public void setNumb(int numb) {
            this.numb = numb;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }

        /**
         * One member row of a group. uid, b_uid and grouping_id are ints that read 0 when their
         * keys are missing.
         */
        public static class LlBean {
            private int uid;
            private int b_uid;
            private int grouping_id;
            /**
             * Transient like GzBean's conversation, so it is null after each parse until
             * setConversation runs again.
             */
            private transient Conversation conversation;

            public int getUid() {
                return uid;
            }

            public int getB_uid() {
                return b_uid;
            }

            public int getGrouping_id() {
                return grouping_id;
            }

            public void setConversation(Conversation conversation) {
                this.conversation = conversation;
            }
        }
    }
}
