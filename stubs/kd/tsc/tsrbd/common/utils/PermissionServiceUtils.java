// Stands in for the cipher of the stored partner keys: keys are stored Base64-encoded.
package kd.tsc.tsrbd.common.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class PermissionServiceUtils {

    public static String decryptData(String data) {
        try {
            return new String(Base64.getDecoder().decode(data), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return data;
        }
    }
}
