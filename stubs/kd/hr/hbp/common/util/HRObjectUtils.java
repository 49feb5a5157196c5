// Stands in for the host platform's object utilities.
package kd.hr.hbp.common.util;

public class HRObjectUtils {

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
