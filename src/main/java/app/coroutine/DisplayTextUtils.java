/*
 * Turns numbers and status codes from the app's data into display text. It covers money with up to
 * two decimals and a ¥ prefix, gender codes in both directions, and fixed Chinese labels for
 * refund reasons, order and invoice states, invoice types and delivery types.
 */
package app.coroutine;

import com.blankj.utilcode.util.StringUtils;

import java.util.Formatter;
import java.util.Locale;

public class DisplayTextUtils {

    /**
     * Prefixes the trimmed amount; for example, 12.5 becomes "¥12.5".
     */
    public static String formatYuan(double money) {
        return String.format("¥%s", formatMoney(money));
    }

    public static String formatMoney(double money) {
        // Locale.ROOT keeps '.' as the decimal separator, which the trimming below relies on.
        Formatter builder = new Formatter(Locale.ROOT)
                .format("%.2f", money);
        String result = builder.toString();
        // Up to two trailing zeros are removed, then a bare point: 12.50 gives "12.5", and 100.00
        // goes "100.0", "100.", "100". Zeros before the point are never reached.
        if (result.charAt(result.length() - 1) == '0') result = result.substring(0, result.length() - 1);
        if (result.charAt(result.length() - 1) == '0') result = result.substring(0, result.length() - 1);
        if (result.charAt(result.length() - 1) == '.') result = result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Maps 女 to 0, 男 to 1 and anything else to 2.
     */
    public static int genderToCode(String sex) {
        if (StringUtils.equals(sex, "女")) {
            return 0;
        } else if (StringUtils.equals(sex, "男")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * The codes of genderToCode: any value other than 0 or 1 is shown as 未知.
     */
    public static String genderText(int gender) {
        if (gender == 0) {
            return "女";
        } else if (gender == 1) {
            return "男";
        } else {
            return "未知";
        }
    }

    public static String refundReasonText(int reason) {
        switch (reason) {
            case 0:
                return "质量问题";
            case 1:
                return "发错/漏发/多发";
            case 2:
                return "协商一致退货";
            case 3:
                return "其他";
            default:
                return "";
        }
    }


    /**
     * Codes 0–3 have their own labels; every other code, negative ones included, reads as
     * cancelled.
     */
    public static String orderStatusText(int status) {
        switch (status) {
            case 0:
                return "待确认";
            case 1:
                return "已确认-待量体";
            case 2:
                return "已拒绝";
            case 3:
                return "预约完成";
            default:
                return "已取消";
        }
    }

    /**
     * Any status other than 0 or 1 reads as awaiting confirmation.
     */
    public static String invoiceStatusText(int status) {
        if (status == 0) {
            return "待开票";
        } else if (status == 1) {
            return "已开票";
        } else {
            return "待确认";
        }
    }

    /**
     * Only 0 is the ordinary invoice; any other value is the VAT special invoice.
     */
    public static String invoiceTypeText(int billType) {
        return billType == 0 ? "普通发票" : "增值税专用发票";
    }

    public static String deliveryTypeText(int deliveryType) {
        return deliveryType == 0 ? "上门" : "到店";
    }
}
