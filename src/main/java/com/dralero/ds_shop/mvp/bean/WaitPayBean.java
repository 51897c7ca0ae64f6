/*
 * Reads code, msg and a res list of orders. Each order holds shop and product fields, a nested
 * class_info object and an order_list of product lines. The product-line type OrderListBean is
 * reused by OrderDetailsBean and OrderListBean.ResBean, so its fields shape all three replies.
 * ResBean itself is not Serializable; only its nested OrderListBean is.
 */
package com.dralero.ds_shop.mvp.bean;

import java.io.Serializable;
import java.util.List;

public class WaitPayBean {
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

    public static class ResBean {
        private int id;
        private int sid;
        /**
         * is_cart is an int and reads 0 when the key is absent.
         */
        private int is_cart;
        private String type;
        private String pay_status;
        private String shop_name;
        private String name;
        private String img;
        private String sj_fwzz;
        private String price;
        private String y_price;
        /**
         * num is a String here, though OrderDetailsBean reads the same key as an int.
         */
        private String num;
        private String guige1;
        private String guige2;
        private String hy_time;
        private String jh_address;
        private long atime;
        /**
         * Null if the reply has no class_info object, so getClass_info().getId() needs a null
         * check first.
         */
        private Class_infoBean class_info;
        /**
         * Null when the key is absent; an empty array gives an empty list instead.
         */
        private List<OrderListBean> order_list;

        public int getId() {
            return id;
        }

        public int getSid() {
            return sid;
        }

        public int getIs_cart() {
            return is_cart;
        }

        public String getType() {
            return type;
        }

        public String getPay_status() {
            return pay_status;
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

        public String getJh_address() {
            return jh_address;
        }

        public long getAtime() {
            return atime;
        }

        public Class_infoBean getClass_info() {
            return class_info;
        }

        public List<OrderListBean> getOrder_list() {
            return order_list;
        }

        /**
         * Reads only the id of the class_info object; Gson ignores any other keys in it.
         */
        public static class Class_infoBean {
            private int id;

            public int getId() {
                return id;
            }
        }

        /**
         * One product line of an order; Serializable as OrderListBean.ResBean travels as an extra.
         */
        public static class OrderListBean implements Serializable {
            /**
             * Every field is a String, which is Serializable. Adding a field of a non-Serializable
             * type would make serializing an OrderListBean.ResBean fail.
             */
            private String name;
            private String img;
            private String sj_fwzz;
            private String price;
            private String y_price;
            private String num;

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
        }
    }
}
