/*
 * Exposes an open-API endpoint that records a system message for a list of applicant IDs and then
 * starts an asynchronous process for them. A request is checked in a fixed order, and the first
 * failing check returns its error code. The request's tenant ID is then matched against the
 * enabled partner-tenant rows for the given system, and the matching row's key is stored on a new
 * message record. The record is saved through the standard "save" operation, and the saved primary
 * key is both passed to the process and returned to the caller.
 */
package kd.tsc.tsrsc.webapi;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.IOperateInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.openapi.common.custom.annotation.ApiController;
import kd.bos.openapi.common.custom.annotation.ApiPostMapping;
import kd.bos.openapi.common.custom.annotation.ApiRequestBody;
import kd.bos.openapi.common.result.CustomApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRObjectUtils;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.tsc.tso.business.domain.process.eip.EipProcessService;
import kd.tsc.tsrbd.common.utils.PermissionServiceUtils;
import kd.tsc.tsrsc.webapi.res.SendSysMsgsParam;

@ApiController(value = "sys", desc = "系统消息通知")
public class InvokeSysMsController implements Serializable {

    private static final long serialVersionUID = 8819235141451920565L;

    private static final Log logger = LogFactory.getLog(InvokeSysMsController.class);

    /**
     * Returns the saved record's primary key as a string on success, or a fail result with a code
     * from tsrsc_0001 to tsrsc_0006.
     */
    @ApiPostMapping(value = "/sendSysMsg", desc = "系统消息通知")
    public CustomApiResult<String> sendSysMsg(@ApiRequestBody("入参") SendSysMsgsParam sendSysMsgsParam) {
        logger.info("sendSysMsg begin {}", sendSysMsgsParam);
        if (sendSysMsgsParam == null) return CustomApiResult.fail("tsrsc_0001", ResManager.loadKDString("API参数无效,详细见API文档","ERRORCODE_0001","tsc-tsrsc-webapi", new Object[0]));
        String sys = sendSysMsgsParam.getSys();
        String tenantId = sendSysMsgsParam.getTenantId();
        String[] applyIds = sendSysMsgsParam.getApplyIds();
        String operName = sendSysMsgsParam.getOperName();
        // Rejects a blank tenant ID, a blank system, or a null or empty applyIds array, all under
        // the same code as a null body.
        if (HRObjectUtils.isEmpty(tenantId) || HRObjectUtils.isEmpty(sys) || applyIds == null || applyIds.length == 0)
            return CustomApiResult.fail("tsrsc_0001", ResManager.loadKDString("API参数无效,详细见API文档","ERRORCODE_0001","tsc-tsrsc-webapi", new Object[0]));
        // A request carrying 1001 IDs fails here, while exactly 1000 IDs passes.
        if (applyIds.length>1000)
            return CustomApiResult.fail("tsrsc_0002", ResManager.loadKDString("申请人ID数量超过1000条","ERRORCODE_0002","tsc-tsrsc-webapi", new Object[0]));
        // Only the literal "MK" system is accepted.
        if (!"MK".equals(sys))
            return CustomApiResult.fail("tsrsc_0004", ResManager.loadKDString("无效的生态系统标识","ERRORCODE_0004","tsc-tsrsc-webapi", new Object[0]));
        if (HRObjectUtils.isEmpty(operName))
            return CustomApiResult.fail("tsrsc_0005", ResManager.loadKDString("Moka EHR操作人姓名不能为空","ERRORCODE_0005","tsc-tsrsc-webapi", new Object[0]));
        HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("tsrsc_partner_tenant");
        // Loads only enabled partner-tenant rows whose tpdatanum equals the system flag, reading
        // just the process number and key fields.
        DynamicObject[] partnerTenants = serviceHelper.query("getappservnum,apikey", new QFilter[]{new QFilter("tpdatanum", "=", sys), new QFilter("enable", "=", "1")});
        if(0==partnerTenants.length)
            return CustomApiResult.fail("tsrsc_0001", ResManager.loadKDString("API参数无效2,详细见API文档","ERRORCODE_0006","tsc-tsrsc-webapi", new Object[0]));
        DynamicObject atsMsg = BusinessDataServiceHelper.newDynamicObject("tsrsc_atsmsgrecord");
        // This default is used unless a matching tenant row supplies a non-empty getappservnum.
        String getAppProcessNumber = "tsrsc_mk_getApplications";
        for (DynamicObject partnerTenant : partnerTenants) {
            String apiKey = partnerTenant.getString("apikey");
            // The caller may send the stored key as-is, or a value equal to
            // PermissionServiceUtils.decryptData of it. A match whose row has no process number
            // does not break, so a later matching row can still replace tptenantid.
            if (apiKey.equals(tenantId)){
                atsMsg.set("tptenantid", apiKey);
                if (HRStringUtils.isNotEmpty(partnerTenant.getString("getappservnum"))){
                    getAppProcessNumber = partnerTenant.getString("getappservnum");
                    break;
                }
            }else {
            if(PermissionServiceUtils.decryptData(apiKey).equals(tenantId)){
                atsMsg.set("tptenantid", apiKey);
                if (HRStringUtils.isNotEmpty(partnerTenant.getString("getappservnum"))){
                    getAppProcessNumber = partnerTenant.getString("getappservnum");
                    break;
                }
            }
            }
        }
        // An empty tptenantid means no enabled row matched the tenant ID.
        if(HRStringUtils.isEmpty(atsMsg.getString("tptenantid")))
            return CustomApiResult.fail("tsrsc_0001", ResManager.loadKDString("API参数无效3,详细见API文档","ERRORCODE_0007","tsc-tsrsc-webapi", new Object[0]));
        logger.info("sendSysMsg getAppProcessNumber：{}", getAppProcessNumber);
        // Only the first applicant ID is stored on the record; the full array goes to the process
        // below.
        atsMsg.set("tpdataid", applyIds[0]);
        atsMsg.set("msgstatus", "A");
        atsMsg.set("msgpushway", "A");
        atsMsg.set("tpsys", sys);
        atsMsg.set("createtime", new Date());
        atsMsg.set("enable", "1");
        // The number is requested after the other fields are set, because getNumber receives this
        // partly filled record.
        atsMsg.set("number", CodeRuleServiceHelper.getNumber("tsrsc_atsmsgrecord", atsMsg, null));
        mokaSpecialDeal(sendSysMsgsParam,atsMsg);
        logger.info("sendSysMsg atsMsg：{}", atsMsg);
        // Saving through the operation service runs the entity's save operation and its
        // validations instead of writing the row directly.
        OperationResult result = OperationServiceHelper.executeOperate("save", "tsrsc_atsmsgrecord", new DynamicObject[]{atsMsg}, OperateOption.create());
        if (result.isSuccess()) {
            // The positional parameters put the applicant array second, the tenant key fourth, and
            // the new record's primary key last.
            List<Object> params = Arrays.asList(null, applyIds, null, atsMsg.getString("tptenantid"), "A", result.getSuccessPkIds().get(0));
            EipProcessService.asynStart(getAppProcessNumber, params);
            return CustomApiResult.success(result.getSuccessPkIds().get(0).toString());
        } else {
            // Joins every error or validation message with "&", so messages "x" and "y" become
            // "x&y".
            StringBuilder stringBuilder = new StringBuilder();
            List<IOperateInfo> operateInfos = result.getAllErrorOrValidateInfo();
            for (int index = 0; index < operateInfos.size(); index++) {
                stringBuilder.append(operateInfos.get(index).getMessage());
                if (index != operateInfos.size() - 1)
                    stringBuilder.append("&");
            }
            return CustomApiResult.fail("tsrsc_0006", stringBuilder.toString());
        }
    }

    /**
     * Always copies the operator name, but sets operatornumber only when the request carries a
     * non-empty value.
     */
    private void mokaSpecialDeal(SendSysMsgsParam sendSysMsgsParam, DynamicObject atsMsg) {
        atsMsg.set("operatorname",sendSysMsgsParam.getOperName());
        if (!HRObjectUtils.isEmpty(sendSysMsgsParam.getOperNumber())){
            atsMsg.set("operatornumber",sendSysMsgsParam.getOperNumber());
        }
    }

}
