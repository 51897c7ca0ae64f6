/*
 * Reads a list reply whose res entries are orders. Each order has its own order_list of product
 * lines, typed as WaitPayBean.ResBean.OrderListBean, and an optional nested appeal. code is a
 * String here, not an int as in most replies in this package, so checks on it compare text. The
 * order entries are Serializable, which requires every non-transient field type they hold to be
 * Serializable as well.
 */
package com.dralero.ds_shop.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean {
    /**
     * A String code: compare it with equals, since == on Strings tests identity and a null code
     * would throw on code.equals.
     */
    private String code;
    private String msg;
    private List<ResBean> res;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResBean> getRes() {
        return res;
    }

    /**
     * Serializable: handed to LogisticsFillInActivity as the "bean" extra.
     */
    public static class ResBean implements Serializable {
        private int id;
        private String order_sn;
        /**
         * type, pay_status and order_status are Strings, while id, sid and sp_id are ints. A
         * missing text key gives null and a missing int key gives 0.
         */
        private String type;
        private String pay_status;
        private String order_status;
        private int sid;
        private int sp_id;
        private String name;
        private String img;
        private String sj_fwzz;
        private String price;
        private String y_price;
        private String num;
        private String guige1;
        private String guige2;
        private String hy_time;
        /**
         * atime is a long, unlike hy_time beside it, which is kept as text.
         */
        private long atime;
        private String username;
        private String phone;
        private String address;
        /**
         * Null when the reply has no appeal object, so code reading drawback_case must check for
         * null first.
         */
        private AppealBean appeal;
        /**
         * The element type is Serializable and is a static nested class. Serializing an entry
         * therefore does not pull in WaitPayBean.ResBean, which is not Serializable.
         */
        private List<WaitPayBean.ResBean.OrderListBean> order_list;

        public int getId() {
            return id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getType() {
            return type;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getOrder_status() {
            return order_status;
        }

        public int getSid() {
            return sid;
        }

        public int getSp_id() {
            return sp_id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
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

        public String getNum() {
            return num;
        }

        public String getGuige1() {
            return guige1;
        }

        public String getGuige2() {
            return guige2;
        }

        public String getHy_time() {
            return hy_time;
        }

        public long getAtime() {
            return atime;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public AppealBean getAppeal() {
            return appeal;
        }

        public List<WaitPayBean.ResBean.OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * Must stay Serializable because ResBean holds it in a field; otherwise serializing any
         * order that has an appeal would throw NotSerializableException.
         */
        public static class AppealBean implements Serializable {
            private String drawback_case;
            private long drawback_time;

            public String getDrawback_case() {
                return drawback_case;
            }

            public long getDrawback_time() {
                return drawback_time;
            }
        }
    }
}
