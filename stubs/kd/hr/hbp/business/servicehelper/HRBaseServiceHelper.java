// Stands in for the host platform's HR data service: queries the in-memory records.
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class HRBaseServiceHelper {

    private final String entity;

    public HRBaseServiceHelper(String entity) {
        this.entity = entity;
    }

    /**
     * Ignores fields and returns whole records, where the platform loads only the named fields.
     */
    public DynamicObject[] query(String fields, QFilter[] filters) {
        return BusinessDataServiceHelper.table(entity).stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .toArray(DynamicObject[]::new);
    }
}
