/*
 * Reads an order reply: code, msg, a res object with one order's fields, and a top-level
 * order_list. order_list reuses WaitPayBean.ResBean.OrderListBean, so changing that type changes
 * how this reply parses too. Prices and guige1 are Strings, while num, type and pay_type are ints.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class OrderDetailsBean {
    private int code;
    private String msg;
    private ResBean res;
    /**
     * order_list sits beside res, not inside it. In OrderListBean.ResBean, by contrast, each order
     * carries its own list.
     */
    private List<WaitPayBean.ResBean.OrderListBean> order_list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public List<WaitPayBean.ResBean.OrderListBean> getOrder_list() {
        return order_list;
    }

    public static class ResBean {
        private String order_sn;
        private int type;
        private int pay_type;
        private String shop_name;
        private String name;
        private String img;
        private String sj_fwzz;
        private String price;
        private String y_price;
        /**
         * num is an int here but a String in OrderListBean.ResBean and WaitPayBean.ResBean. The
         * same key is parsed into different types across these beans.
         */
        private int num;
        private String guige1;
        private String jh_address;
        private long atime;

        public String getOrder_sn() {
            return order_sn;
        }

        public int getType() {
            return type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getShop_name() {
            return shop_name;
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

        public int getNum() {
            return num;
        }

        public String getGuige1() {
            return guige1;
        }

        public String getJh_address() {
            return jh_address;
        }

        public long getAtime() {
            return atime;
        }
    }
}
