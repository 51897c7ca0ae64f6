/*
 * A reply grouping items into four sections, product, jz, jd and hy, each with a name, a sort
 * value and its own list of rows. Every section has its own nested Data class whose name and price
 * fields carry the section's prefix. Code that reads rows must therefore know which section it
 * holds. code and msg are Strings with setters only, and res can be replaced whole.
 */
package com.dralero.ds_shop.mvp.bean;

import java.util.List;

public class GoodsListBean {
    /**
     * code and msg can only be written; this class offers no way to read them back.
     */
    private String code;
    private String msg;
    private ResBean res;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Each section is a separate field, so a missing section is null rather than an empty list;
     * check every getter before use.
     */
    public static class ResBean {
        private ProductBean product;
        private JzBean jz;
        private JdBean jd;
        private HyBean hy;

        public ProductBean getProduct() {
            return product;
        }

        /**
         * Setters replace a whole section object; the rows inside it are not copied.
         */
        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public JzBean getJz() {
            return jz;
        }

        public void setJz(JzBean jz) {
            this.jz = jz;
        }

        public JdBean getJd() {
            return jd;
        }

        public void setJd(JdBean jd) {
            this.jd = jd;
        }

        public HyBean getHy() {
            return hy;
        }

        public void setHy(HyBean hy) {
            this.hy = hy;
        }

        public static class ProductBean {
            private String name;
            /**
             * sort is returned as sent; nothing in this class orders the sections by it.
             */
            private int sort;
            /**
             * Null when the section lacks data; an empty JSON array gives an empty list.
             */
            private List<Data> data;

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public List<Data> getData() {
                return data;
            }

            /**
             * Each section declares its own class named Data, so outside code names it with the
             * section, as in ProductBean.Data.
             */
            public static class Data {
                private int id;
                private String name;
                private String img;
                /**
                 * Price is text and must be parsed before arithmetic.
                 */
                private String price;
                private String tag_name;
                /**
                 * buy_num defaults to 0 when absent.
                 */
                private int buy_num;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getImg() {
                    return img;
                }

                public String getPrice() {
                    return price;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public int getBuy_num() {
                    return buy_num;
                }
            }
        }

        public static class JzBean {
            private String name;
            /**
             * sort, as in every section, is an int that defaults to 0 when absent.
             */
            private int sort;
            private List<Data> data;

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public List<Data> getData() {
                return data;
            }

            /**
             * Rows of this section use jz_name and jz_price instead of name and price, but share
             * img, tag_name and buy_num.
             */
            public static class Data {
                private int id;
                private String jz_name;
                private String img;
                private String jz_price;
                private String tag_name;
                private int buy_num;

                public int getId() {
                    return id;
                }

                public String getJz_name() {
                    return jz_name;
                }

                public String getImg() {
                    return img;
                }

                public String getJz_price() {
                    return jz_price;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public int getBuy_num() {
                    return buy_num;
                }
            }
        }

        public static class JdBean {
            private String name;
            private int sort;
            private List<Data> data;

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            /**
             * getData returns the stored list itself, so changes made through it alter this
             * object.
             */
            public List<Data> getData() {
                return data;
            }

            /**
             * Same layout as the jz rows, with the jd_ prefix on name and price.
             */
            public static class Data {
                private int id;
                private String jd_name;
                private String img;
                private String jd_price;
                private String tag_name;
                private int buy_num;

                public int getId() {
                    return id;
                }

                public String getJd_name() {
                    return jd_name;
                }

                public String getImg() {
                    return img;
                }

                public String getJd_price() {
                    return jd_price;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public int getBuy_num() {
                    return buy_num;
                }
            }
        }

        /**
         * The section shape is the same as the other three; only its Data class differs.
         */
        public static class HyBean {
            private String name;
            private int sort;
            private List<Data> data;

            public String getName() {
                return name;
            }

            public int getSort() {
                return sort;
            }

            public List<Data> getData() {
                return data;
            }

            /**
             * These rows differ most: the image is hy_img, not img, so code that reads img on the
             * other sections must switch getter here.
             */
            public static class Data {
                private int id;
                private String hy_name;
                private String hy_img;
                /**
                 * hy_price is text, like every other price in this reply.
                 */
                private String hy_price;
                private String tag_name;
                private int buy_num;

                public int getId() {
                    return id;
                }

                public String getHy_name() {
                    return hy_name;
                }

                public String getHy_img() {
                    return hy_img;
                }

                public String getHy_price() {
                    return hy_price;
                }

                public String getTag_name() {
                    return tag_name;
                }

                public int getBuy_num() {
                    return buy_num;
                }
            }
        }
    }
}
