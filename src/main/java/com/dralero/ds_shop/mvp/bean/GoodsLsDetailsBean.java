/*
 * Nests GuigeBean two levels deep inside classes that declare no fields of their own. All four of
 * its values are Strings, stock and price included, so counting or comparing them means parsing
 * first and handling null or non-numeric text.
 */
package com.dralero.ds_shop.mvp.bean;

public class GoodsLsDetailsBean {
    public static class ResBean {
        /**
         * One entry of the "guige" array: colour (value), size (value2), stock and price.
         */
        public static class GuigeBean {
            private String value;
            private String value2;
            private String stock;
            private String price;

            public String getValue() {
                return value;
            }

            public String getValue2() {
                return value2;
            }

            public String getStock() {
                return stock;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
