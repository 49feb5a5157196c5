// Stands in for the host platform's code rules: the entity's next number in sequence.
package kd.bos.servicehelper.coderule;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CodeRuleServiceHelper {

    public static String getNumber(String entity, DynamicObject data, String orgId) {
        return String.format("%06d", BusinessDataServiceHelper.table(entity).size() + 1);
    }
}
