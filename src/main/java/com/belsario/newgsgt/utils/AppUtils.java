/*
 * Compares dotted version strings numerically, one segment at a time.
 */
package com.belsario.newgsgt.utils;

/**
 * Description:应用版本工具
 */
public class AppUtils {

    /**
     * 按点分隔的各段数字比较版本号，缺少的段按 0 计
     *
     * @return v1 较旧 -1，相同 0，较新 1
     */
    public static int compareVersion(String v1, String v2) {
        String[] parts1 = v1.trim().split("\\.");
        String[] parts2 = v2.trim().split("\\.");
        // "1.10" against "1.9.5" returns 1 at the second segment (10 > 9); "2.0" against "2"
        // returns 0; a non-numeric segment throws NumberFormatException.
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            int n1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int n2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (n1 != n2) {
                return n1 < n2 ? -1 : 1;
            }
        }
        return 0;
    }
}
