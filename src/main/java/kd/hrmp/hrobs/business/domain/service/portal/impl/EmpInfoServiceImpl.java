/*
 * Builds the self-service portal's view of the signed-in user by calling remote HR services
 * through HRMServiceHelper. getPersonModelId fetches the current user's id map, from which
 * "person" and "employee" are read. getPersonInfo uses the "person" id to find the primary file,
 * loads that file's card fields and copies a fixed set of keys into a new map. empValidate uses
 * the "employee" id and isEmployee's status check to return a "boolean" flag and, on failure, a
 * localized "errMsg". No state is kept between calls, so each method queries the services again.
 */
package kd.hrmp.hrobs.business.domain.service.portal.impl;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.business.servicehelper.HRMServiceHelper;
import kd.hrmp.hrobs.business.domain.service.portal.IEmpInfoService;

public class EmpInfoServiceImpl implements IEmpInfoService {

    private static final Log LOGGER = LogFactory.getLog(EmpInfoServiceImpl.class);
    /**
     * Names of the remote services, their methods and the map keys used by the calls below.
     */
    private static final String EMPLOYEE = "employee";
    private static final String IHSPM_SERVICE = "IHSPMService";
    private static final String GET_PRIMARY_ERMANF_FILE = "getPrimaryErmanfFile";
    private static final String IHRPI_EMPLOYEE_SERVICE = "IHRPIEmployeeService";
    private static final String CHECK_EMPLOYEE_STATUS = "checkEmployeeStatus";
    private static final String GET_PERSON_MODEL_ID = "getPersonModelId";
    private static final String DATA = "data";
    private static final String HSPM = "hspm";
    private static final String GET_CARD_FIELDS = "getCardFields";


    /**
     * 获取人员信息
     * @return
     */
    @Override
    public Map<String, Object> getPersonInfo() {
        // Returns null as soon as the current user has no id map, so callers must handle null, not
        // an empty map.
        Map<String, Long> personModel = this.getPersonModelId();
        if (personModel == null) {
            LOGGER.info("EmpInfoService,personModelId is null");
            return null;
        }
        // The timing covers both remote hspm calls, the primary file lookup and the card-field
        // load.
        long startTime = System.currentTimeMillis();
        // The primary file is looked up by the "person" entry, and only its "id" is used
        // afterwards.
        DynamicObject ermanFileDy = (DynamicObject) HRMServiceHelper.invokeHRService(HSPM, IHSPM_SERVICE, GET_PRIMARY_ERMANF_FILE,
                new Object[]{ personModel.get("person") });
        if (ermanFileDy == null) {
            LOGGER.info("EmpInfoService,ermanFileDy is null");
            return null;
        }
        //批量获取
        List<Map<String, Object>> cardFieldsList = (List<Map<String, Object>>) HRMServiceHelper.invokeHRService(HSPM, IHSPM_SERVICE, GET_CARD_FIELDS,
                new Object[]{Collections.singletonList(ermanFileDy.get("id"))});
        long endTime = System.currentTimeMillis();
        LOGGER.info("PcEmpInfoPlugin_hspm total time : {}", endTime - startTime);
        // An empty result ends in null, the same as the earlier missing-data cases.
        if (cardFieldsList.size() < 1) {
            LOGGER.info("EmpInfoService,ermanInfo is null");
            return null;
        }
        // The card-field service takes a list of file ids and returns one map per file, so with a
        // single id only the first entry matters.
        Map<String, Object> cardFields = cardFieldsList.get(0);
        // Only these nine keys are copied, and "startdate" is cast to Date, so any other type
        // there throws ClassCastException.
        final Map<String,Object> personInfoMap = new HashMap<>(16);
        Date startDate = (Date) cardFields.get("startdate");
        personInfoMap.put("name", cardFields.get("name"));
        personInfoMap.put("headsculpture", cardFields.get("headsculpture"));
        personInfoMap.put("startdate", startDate);
        personInfoMap.put("company", cardFields.get("company"));
        personInfoMap.put("adminorg", cardFields.get("adminorg"));
        personInfoMap.put("position", cardFields.get("position"));
        personInfoMap.put("job", cardFields.get("job"));
        personInfoMap.put("stdposition", cardFields.get("stdposition"));
        personInfoMap.put("apositiontype", cardFields.get("apositiontype"));
        return personInfoMap;
    }

    /**
     * 当前用户校验
     * @return
     */
    @Override
    public Map<String, Object> empValidate() {
        Map<String, Long> personModelId = this.getPersonModelId();
        // The result starts as "boolean" TRUE and becomes FALSE with an "errMsg" only on failure,
        // so callers read both keys.
        Map<String, Object> map = new HashMap<>(16);
        map.put("boolean", Boolean.TRUE);
        // A missing map, a missing employee id or an id of 0 all count as non-HR; for example
        // {"person":5,"employee":0} fails here without calling the status service.
        if (personModelId == null || personModelId.get(EMPLOYEE) == null || personModelId.get(EMPLOYEE) == 0) {
            LOGGER.info("empInfoValidate======personModelId.get(EMPLOYEE):{}", personModelId != null ? personModelId.get(EMPLOYEE) : null);
            String errMsg = ResManager.loadKDString("当前用户为“非HR人员”，无法正常使用HR自助服务。", "EmpInfoServiceImpl_0",
                    "hrmp-hrobs-business", new Object[0]);
            map.put("boolean", Boolean.FALSE);
            map.put("errMsg", errMsg);
            return map;
        }
        Boolean isEmployee = this.isEmployee(personModelId.get(EMPLOYEE));
        // A false status sets FALSE and the left-company message, then reaches the same return as
        // the success path.
        if (!isEmployee) {
            String errMsg = ResManager.loadKDString("当前用户已离职，无法正常使用HR自助服务。", "EmpInfoServiceImpl_1",
                    "hrmp-hrobs-business", new Object[0]);
            map.put("boolean", Boolean.FALSE);
            map.put("errMsg", errMsg);
        }
        return map;
    }

    /**
     * 获取当前用户
     * @return
     */
    @Override
    public Map<String, Long> getPersonModelId() {
        // The service gets no arguments and resolves the current user itself, wrapping the id map
        // under "data".
        Map<String,Object> personModelIdMap = (Map<String, Object>) HRMServiceHelper.invokeHRMPService("hrpi", "IHRPIPersonService",
                GET_PERSON_MODEL_ID, new Object[]{});
        // A null response gives null, and a response without "data" also gives null through get.
        return personModelIdMap != null
                ? (Map<String, Long>) personModelIdMap.get(DATA) : null;
    }

    /**
     * 是否是该平台的员工
     * @param employeeId
     * @return
     */
    private Boolean isEmployee(Long employeeId) {
        // checkEmployeeStatus takes a list of employee ids plus the "employee" type and returns a
        // map keyed by id, and only the one id passed in is read back.
        Map<Long,Object> empAppMap = (Map<Long, Object>) HRMServiceHelper.invokeHRMPService("hrpi", IHRPI_EMPLOYEE_SERVICE,
                CHECK_EMPLOYEE_STATUS, new Object[]{Collections.singletonList(employeeId), EMPLOYEE});
        return (Boolean)empAppMap.get(employeeId);
    }
}
