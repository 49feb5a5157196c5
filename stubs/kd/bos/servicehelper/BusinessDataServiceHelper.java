// Stands in for the host platform's data service; records live in memory, one list per entity.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {

    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();

    public static List<DynamicObject> table(String entity) {
        return TABLES.computeIfAbsent(entity, name -> new ArrayList<>());
    }

    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject();
    }
}
