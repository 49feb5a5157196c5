// Stands in for the host platform's operation service: "save" keys each record and keeps it in memory.
package kd.bos.servicehelper.operation;

import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OperationServiceHelper {

    public static OperationResult executeOperate(String operation, String entity, DynamicObject[] data, OperateOption option) {
        List<DynamicObject> table = BusinessDataServiceHelper.table(entity);
        OperationResult result = new OperationResult();
        for (DynamicObject record : data) {
            long id = table.size() + 1L;
            record.set("id", id);
            table.add(record);
            result.getSuccessPkIds().add(id);
        }
        return result;
    }
}
