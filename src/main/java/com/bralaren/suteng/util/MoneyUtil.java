/*
 * Turns an amount into Chinese capital numerals. The amount is rounded to whole cents and split
 * into yuan, jiao and fen, and integerToChinese spells the yuan part.
 */
package com.bralaren.suteng.util;

/**
 * 金额转中文大写, 如 1234.56 -> 壹仟贰佰叁拾肆元伍角陆分, 100 -> 壹佰元整 (四舍五入到分).
 */
public class MoneyUtil {

    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] GROUPS = {"", "万", "亿", "万亿"};

    public static String amountToChinese(Double amount) {
        if (amount == null) {
            return "";
        }
        // Works on the absolute value in cents and adds the sign back as 负 later, except that an
        // amount rounding to zero returns 零元整 unsigned.
        long cents = Math.round(Math.abs(amount) * 100);
        if (cents == 0) {
            return "零元整";
        }
        long yuan = cents / 100;
        int jiao = (int) (cents / 10 % 10);
        int fen = (int) (cents % 10);

        StringBuilder sb = new StringBuilder(amount < 0 ? "负" : "");
        if (yuan > 0) {
            sb.append(integerToChinese(yuan)).append("元");
        }
        if (jiao > 0) {
            sb.append(DIGITS[jiao]).append("角");
        }
        if (fen > 0) {
            // A 零 fills a missing jiao between yuan and fen: 100.05 (cents 10005) gives 壹佰元零伍分,
            // while 0.05 gives just 伍分.
            if (jiao == 0 && yuan > 0) {
                sb.append("零");
            }
            sb.append(DIGITS[fen]).append("分");
        } else {
            // 整 follows whenever fen is 0, even after jiao, so 0.5 gives 伍角整.
            sb.append("整");
        }
        return sb.toString();
    }

    // 四位一组(万/亿); 组内和组间夹着的零读一个"零", 组末尾的零不读
    private static String integerToChinese(long number) {
        String s = String.valueOf(number);
        StringBuilder sb = new StringBuilder();
        // zero marks skipped zeros, later read as a single 零 before the next nonzero digit;
        // groupHasDigit tracks whether the current four-digit group had any nonzero digit.
        boolean zero = false;
        boolean groupHasDigit = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int pos = s.length() - 1 - i;
            if (d == 0) {
                zero = true;
            } else {
                if (zero && sb.length() > 0) {
                    sb.append(DIGITS[0]);
                }
                zero = false;
                groupHasDigit = true;
                sb.append(DIGITS[d]).append(UNITS[pos % 4]);
            }
            // The group name (万, 亿) is added only if its group had a digit, and pending zeros
            // reset there: 10010 gives 壹万零壹拾, 100000000 gives 壹亿, 100001000 gives 壹亿零壹仟. GROUPS
            // has four entries, which covers up to 16 digits.
            if (pos % 4 == 0 && pos > 0 && groupHasDigit) {
                sb.append(GROUPS[pos / 4]);
                zero = false;
                groupHasDigit = false;
            }
        }
        return sb.toString();
    }
}
