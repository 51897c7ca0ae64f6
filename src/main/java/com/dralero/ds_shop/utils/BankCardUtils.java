package com.dralero.ds_shop.utils;

public class BankCardUtils {

    /**
     * Card number prefixes (BIN) of the large mainland banks, each with "bank·card kind".
     */
    private static final String[][] BINS = {
            {"622202", "中国工商银行·借记卡"}, {"622208", "中国工商银行·借记卡"}, {"621226", "中国工商银行·借记卡"},
            {"621700", "中国建设银行·借记卡"}, {"622700", "中国建设银行·借记卡"}, {"436742", "中国建设银行·借记卡"},
            {"622848", "中国农业银行·借记卡"}, {"622845", "中国农业银行·借记卡"}, {"622846", "中国农业银行·借记卡"},
            {"621661", "中国银行·借记卡"}, {"621660", "中国银行·借记卡"}, {"621663", "中国银行·借记卡"},
            {"622262", "交通银行·借记卡"}, {"622260", "交通银行·借记卡"},
            {"622588", "招商银行·借记卡"}, {"621483", "招商银行·借记卡"}, {"621485", "招商银行·借记卡"},
            {"621799", "中国邮政储蓄银行·借记卡"}, {"622188", "中国邮政储蓄银行·借记卡"},
    };

    /**
     * Length 16 to 19 digits and the Luhn check digit right.
     */
    public static boolean checkBankCard(String cardNo) {
        if (cardNo == null) return false;
        String no = cardNo.replace(" ", "");
        if (!no.matches("\\d{16,19}")) return false;
        int sum = 0;
        boolean twice = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (twice) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            twice = !twice;
        }
        return sum % 10 == 0;
    }

    /**
     * "bank·card kind" for the card's prefix; "银行卡·借记卡" when the prefix is not listed.
     */
    public static String getDetailNameOfBank(String cardNo) {
        String no = cardNo == null ? "" : cardNo.replace(" ", "");
        for (String[] bin : BINS) {
            if (no.startsWith(bin[0])) return bin[1];
        }
        return "银行卡·借记卡";
    }
}
