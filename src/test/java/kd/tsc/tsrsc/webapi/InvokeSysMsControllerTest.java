/*
 * Drives InvokeSysMsController.sendSysMsg through the in-memory stubs. saveTenants stores two
 * partner tenants once, before any test runs. send turns lenient JSON into a SendSysMsgsParam and
 * calls the controller, and record takes the returned data as a record id and reads that record
 * back. Saved rows stay in static tables, so ids keep growing across tests.
 */
package kd.tsc.tsrsc.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import com.google.gson.Gson;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.tsc.tsrsc.webapi.res.SendSysMsgsParam;

public class InvokeSysMsControllerTest {

    @BeforeClass
    public static void saveTenants() {
        // Each row is enable, then apikey; only the first tenant is enabled, and checksInOrder
        // expects a request naming tenant-002 to fail with tsrsc_0001.
        for (String[] row : new String[][]{{"1", "dGVuYW50LTAwMQ=="}, {"0", "tenant-002"}}) {
            DynamicObject tenant = new DynamicObject();
            tenant.set("tpdatanum", "MK");
            tenant.set("enable", row[0]);
            tenant.set("apikey", row[1]);
            OperationServiceHelper.executeOperate("save", "tsrsc_partner_tenant", new DynamicObject[]{tenant}, OperateOption.create());
        }
    }

    private static CustomApiResult<String> send(String json) {
        // Gson parses leniently here, so unquoted names and values such as {sys:MK} are accepted,
        // and the text null gives a null parameter.
        return new InvokeSysMsController().sendSysMsg(new Gson().fromJson(json, SendSysMsgsParam.class));
    }

    private static DynamicObject record(String json) {
        // The id in data is matched as text against each record's id; if send failed, data is
        // null, nothing matches and taking element [0] throws.
        QFilter[] byKey = {new QFilter("id", "=", send(json).getData())};
        return new HRBaseServiceHelper("tsrsc_atsmsgrecord").query("", byKey)[0];
    }

    @Test
    public void savesRecordForStoredOrDecryptedKey() {
        // Both ids must lead to the same record contents: the stored apikey as tptenantid, and the
        // first apply id as tpdataid.
        for (String tenantId : new String[]{"dGVuYW50LTAwMQ==", "tenant-001"}) {
            DynamicObject record = record("{sys:MK,tenantId:'" + tenantId + "',applyIds:[a1,a2],operName:Li,operNumber:E01}");
            assertEquals("a1", record.getString("tpdataid"));
            assertEquals("dGVuYW50LTAwMQ==", record.getString("tptenantid"));
            assertEquals("Li", record.getString("operatorname"));
            assertEquals("E01", record.getString("operatornumber"));
        }
    }

    @Test
    public void checksInOrder() {
        // Each request passes every check before the one it targets, so the codes fix the order:
        // null, a blank tenantId and empty applyIds give tsrsc_0001; 1001 ids give tsrsc_0002 even
        // with the unknown sys XX; and XX gives tsrsc_0004 only once the count is allowed.
        assertEquals("tsrsc_0001", send("null").getErrorCode());
        assertEquals("tsrsc_0001", send("{sys:XX,tenantId:' ',applyIds:[a1]}").getErrorCode());
        assertEquals("tsrsc_0001", send("{sys:XX,tenantId:tenant-001,applyIds:[]}").getErrorCode());
        assertEquals("tsrsc_0002", send("{sys:XX,tenantId:tenant-001,applyIds:[" + String.join(",", Collections.nCopies(1001, "a1")) + "]}").getErrorCode());
        assertEquals("tsrsc_0004", send("{sys:XX,tenantId:tenant-001,applyIds:[a1]}").getErrorCode());
        // With a valid sys and tenant, a blank operName gives tsrsc_0005.
        assertEquals("tsrsc_0005", send("{sys:MK,tenantId:tenant-001,applyIds:[a1],operName:' '}").getErrorCode());
        CustomApiResult<String> unknown = send("{sys:MK,tenantId:tenant-002,applyIds:[a1],operName:Li}");
        assertEquals("tsrsc_0001", unknown.getErrorCode());
        assertEquals("API参数无效3,详细见API文档", unknown.getMessage());
        // Exactly 1000 ids are still accepted, and a blank operNumber is not saved, so
        // operatornumber reads null.
        assertNull(record("{sys:MK,tenantId:tenant-001,applyIds:[" + String.join(",", Collections.nCopies(1000, "a1")) + "],operName:Li,operNumber:' '}").getString("operatornumber"));
    }
}
