/*
 * A reply whose res holds one address row. The nested bank row type beside it is not a field of
 * the reply and is built in code.
 */
package com.dralero.ds_shop.mvp.bean;

public class DefaultBean {
    private int code;
    private String msg;
    private ResBean res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        /**
         * Null when the reply omits address_row, so getRes().getAddress_row() needs a check before
         * use.
         */
        private Address_rowBean address_row;

        public Address_rowBean getAddress_row() {
            return address_row;
        }

        /**
         * Same address fields as the list rows, minus sh_address and moren, and not Serializable.
         */
        public static class Address_rowBean {
            private int id;
            private String consignee;
            private String phone;
            private String pua;
            private String address;

            public int getId() {
                return id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getPhone() {
                return phone;
            }

            public String getPua() {
                return pua;
            }

            public String getAddress() {
                return address;
            }
        }

        /**
         * A pay-way row of the payment list; the screens build these themselves.
         */
        public static class BankRowBean {
            private int id;
            private String bank_name;

            /**
             * Both values come only from the caller; with no setters, a row cannot change after it
             * is built.
             */
            public BankRowBean(int id, String bank_name) {
                this.id = id;
                this.bank_name = bank_name;
            }

            public int getId() {
                return id;
            }

            public String getBank_name() {
                return bank_name;
            }
        }
    }
}
