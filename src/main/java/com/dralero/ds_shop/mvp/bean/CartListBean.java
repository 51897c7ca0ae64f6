/*
 * A cart reply grouped by shop: the top list holds one group per shop, and each group holds its
 * cart lines. Lines keep prices as Strings. They also carry a check flag, a mutable quantity and a
 * mutable first spec, so a screen can change them locally without another request.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class CartListBean {
    private int code;
    private String msg;
    private List<ResBean> res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * One shop's group of cart lines.
     */
    public static class ResBean {
        private String shop_name;
        /**
         * Null if the group has no data field; an empty JSON array gives an empty list.
         */
        private List<DataBean> data;

        public String getShop_name() {
            return shop_name;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private int id;
            private int sid;
            private int sp_id;
            private int type;
            private String name;
            private String img;
            /**
             * The line repeats the shop name already held on its group.
             */
            private String shop_name;
            private String sj_fwzz;
            /**
             * Prices arrive as text and must be parsed before any sum; a null or non-numeric value
             * would fail there.
             */
            private String price;
            private String y_price;
            /**
             * Quantity as sent; setNum changes only this in-memory copy.
             */
            private int num;
            private String guige1;
            private String guige2;
            private String jh_address;
            private String atime;
            /**
             * A nested object that is null when the reply omits it, so getClass_info().getId()
             * needs a check first.
             */
            private Class_infoBean class_info;
            /**
             * Defaults to false when the reply has no check value. setCheck then keeps a per-line
             * selection in memory.
             */
            private boolean check;

            public int getId() {
                return id;
            }

            public int getSid() {
                return sid;
            }

            public int getSp_id() {
                return sp_id;
            }

            public int getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getShop_name() {
                return shop_name;
            }

            public String getSj_fwzz() {
                return sj_fwzz;
            }

            public String getPrice() {
                return price;
            }

            public String getY_price() {
                return y_price;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public String getGuige1() {
                return guige1;
            }

            /**
             * guige1 can be replaced locally, while guige2 stays read-only.
             */
            public void setGuige1(String guige1) {
                this.guige1 = guige1;
            }

            public String getGuige2() {
                return guige2;
            }

            public String getJh_address() {
                return jh_address;
            }

            public String getAtime() {
                return atime;
            }

            public Class_infoBean getClass_info() {
                return class_info;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            public static class Class_infoBean {
                private int id;
                private String img;

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
