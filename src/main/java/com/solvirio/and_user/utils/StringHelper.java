/*
 * Formats prices and maps integer codes and gender text to the Chinese labels shown in the UI.
 * Every method is a static function of its argument, with a fallback result for codes outside the
 * listed ones.
 */
package com.solvirio.and_user.utils;

import com.blankj.utilcode.util.StringUtils;

import java.util.Formatter;
import java.util.Locale;

/**
 * String 工具类
 */
public class StringHelper {

    /**
     * Prefixes the trimmed decimal from doubleFormat with ¥, e.g. 12.5 becomes "¥12.5".
     */
    public static String getPriceStr(double price){
       return String.format("¥%s",doubleFormat(price));
    }

    /**
     * 浮点数转字符串，最多保留2位小数并去掉末尾的0
     *
     * @param price 源浮点数
     * @return 格式化后的字符串
     */
    public static String doubleFormat(double price) {
        // Locale.ROOT keeps '.' as the decimal separator whatever the device language, which the
        // checks below rely on.
        String str = new Formatter(Locale.ROOT).format("%.2f", price).toString();
        // At most two trailing zeros are removed, then a bare dot, so integer digits are never
        // touched: 10 goes "10.00", "10.0", "10.", then "10"; 12.50 gives "12.5".
        if (str.charAt(str.length() - 1) == '0') {
            str = str.substring(0, str.length() - 1);
        }
        if (str.charAt(str.length() - 1) == '0') {
            str = str.substring(0, str.length() - 1);
        }
        if (str.charAt(str.length() - 1) == '.') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * 获取性别
     */
    public static int getGender(String sex) {
        // Here female is 0, male is 1 and any other input is 2; getSex reads the same codes.
        if (StringUtils.equals(sex, "女")) {
            return 0;
        } else if (StringUtils.equals(sex, "男")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 发票状态
     */
    public static String InvoiceStatus(int type) {
        // Any code other than 0 and 1 reads as 待确认.
        if (type == 0) {
            return "待开票";
        } else if (type == 1) {
            return "已开票";
        } else {
            return "待确认";
        }
    }

    /**
     * 发票类型
     */
    public static String InvoiceType(int type) {
        // Every non-zero code is treated as 增值税专用发票.
        if (type == 0) {
            return "普通发票";
        } else {
            return "增值税专用发票";
        }
    }

    /**
     * 0 maps to 上门 and every other value to 到店.
     */
    public static String MassingType(int sex) {
        if (sex == 0) {
            return "上门";
        } else {
            return "到店";
        }
    }

    public static String getAfterSalesType(int type) {
        switch (type) {
            case 0:
                return "质量问题";
            case 1:
                return "发错/漏发/多发";
            case 2:
                return "协商一致退货";
            case 3:
                return "其他";
            // Codes outside 0–3 give an empty string rather than a label.
            default:
                return "";
        }
    }

    public static String getAppointStatus(int type) {
        switch (type) {
            case 0:
                return "待确认";
            case 1:
                return "已确认-待量体";
            case 2:
                return "已拒绝";
            case 3:
                return "预约完成";
            // Any code outside 0–3, negatives included, is shown as 已取消.
            default:
                return "已取消";
        }
    }

    public static String getSex(int sex) {
        switch (sex) {
            case 0: return "女";
            case 1: return "男";
            // Every value other than 0 and 1 is shown as "未知".
            default: return "未知";
        }
    }

}
