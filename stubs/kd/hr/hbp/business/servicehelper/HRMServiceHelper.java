/*
 * Stand-in for the remote hrpi and hspm services, answered from HRBaseServiceHelper's rows.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRMServiceHelper {

	private static final String[] CARD_FIELDS = {"name", "headsculpture", "startdate", "company", "adminorg",
			"position", "job", "stdposition", "apositiontype"};

	/**
	 * appId and serviceName select nothing here: both entry points answer from the same local
	 * rows, unlike the platform helpers, which call the named service of that app remotely.
	 */
	public static Object invokeHRMPService(String appId, String serviceName, String methodName, Object[] args) {
		return invoke(serviceName, methodName, args);
	}

	public static Object invokeHRService(String appId, String serviceName, String methodName, Object[] args) {
		return invoke(serviceName, methodName, args);
	}

	private static Object invoke(String serviceName, String methodName, Object[] args) {
		HRBaseServiceHelper employeeHelper = new HRBaseServiceHelper("hrpi_employee");
		HRBaseServiceHelper fileHelper = new HRBaseServiceHelper("hspm_ermanfile");
		switch (methodName) {
			case "getPersonModelId":
				DynamicObject[] employees = employeeHelper.loadDynamicObjectArray(new QFilter[]{
						new QFilter("user", "=", RequestContext.get().getCurrUserId())});
				if (employees.length == 0) {
					return null;
				}
				Map<String, Object> ids = new HashMap<>();
				ids.put("person", employees[0].get("person"));
				ids.put("employee", employees[0].get("id"));
				return Collections.singletonMap("data", ids);
			case "checkEmployeeStatus":
				Map<Object, Object> status = new HashMap<>();
				for (DynamicObject employee : employeeHelper.loadDynamicObjectArray(new QFilter[]{
						new QFilter("id", "in", args[0])})) {
					status.put(employee.get("id"), employee.get("inservice"));
				}
				return status;
			case "getPrimaryErmanfFile":
				DynamicObject[] files = fileHelper.loadDynamicObjectArray(new QFilter[]{
						new QFilter("person", "=", args[0]), new QFilter("isprimary", "=", Boolean.TRUE)});
				return files.length == 0 ? null : files[0];
			case "getCardFields":
				return Arrays.stream(fileHelper.loadDynamicObjectArray(new QFilter[]{new QFilter("id", "in", args[0])}))
						.map(file -> {
							Map<String, Object> cardFields = new HashMap<>();
							for (String field : CARD_FIELDS) {
								cardFields.put(field, file.get(field));
							}
							return cardFields;
						}).collect(Collectors.toList());
			default:
				throw new UnsupportedOperationException(serviceName + "." + methodName);
		}
	}
}
