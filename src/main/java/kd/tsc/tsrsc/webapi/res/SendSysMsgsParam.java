/*
 * Holds the request of sendSysMsg: a sys code, a tenant id, the apply ids and the operator's name
 * and number. There are no setters, so Gson fills the private fields by reflection, and callers
 * only read them through the getters.
 */
package kd.tsc.tsrsc.webapi.res;

import java.util.Arrays;

public class SendSysMsgsParam {

    private String sys;
    private String tenantId;
    private String[] applyIds;
    private String operName;
    private String operNumber;

    public String getSys() {
        return sys;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String[] getApplyIds() {
        return applyIds;
    }

    public String getOperName() {
        return operName;
    }

    public String getOperNumber() {
        return operNumber;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids themselves, where plain concatenation of the array would
        // print only its type and hash code.
        return "SendSysMsgsParam{sys=" + sys + ", tenantId=" + tenantId + ", applyIds=" + Arrays.toString(applyIds)
                + ", operName=" + operName + ", operNumber=" + operNumber + "}";
    }
}
