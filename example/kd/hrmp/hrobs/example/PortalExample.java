/*
 * Does the host's part once: puts rows into the platform stand-in, signs a user in, prints the
 * portal's check and card, runs the sync task and prints the configurations it made.
 */
package kd.hrmp.hrobs.example;

import java.util.Date;
import java.util.HashMap;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrobs.business.domain.service.portal.IEmpInfoService;
import kd.hrmp.hrobs.business.domain.service.portal.impl.EmpInfoServiceImpl;
import kd.hrmp.hrobs.business.domain.task.HrobsConfigSyncAndEnableTask;

public class PortalExample {

	/**
	 * The rows are saved before any service call because every lookup below reads them from the
	 * in-memory helper, and the context must be set before the portal calls.
	 */
	public static void main(String[] args) {
		// User 1 maps to employee 11 and person 21, and file 31 below is person 21's primary file,
		// so the printed card comes from that file.
		save("hrpi_employee", "id", 11L, "user", 1L, "person", 21L, "inservice", true);
		save("hspm_ermanfile", "id", 31L, "person", 21L, "isprimary", true, "name", "Li Lei", "startdate", new Date(),
				"company", "HQ", "adminorg", "HR Dept", "position", "HRBP", "job", "Specialist");
		// bizcloud holds a nested row, so a filter on "bizcloud.number" follows it and finds "HR",
		// which makes app1 an HR app.
		save("bos_devportal_bizapp", "id", "app1", "bizcloud", row("number", "HR"));
		for (String bill : new String[]{"hrobs_leave", "hrobs_transfer"}) {
			// Each bill gets a published ("1"), not discarded ("0") model in app1 and an entity
			// object carrying bizappid, the shape the sync tests expect to be picked up.
			save("wf_model", "applicationid", "app1", "publish", "1", "discard", "0", "entrabill", bill);
			save("bos_entityobject", "number", bill, "bizappid", "app1");
		}

		RequestContext context = new RequestContext();
		context.setCurrUserId(1L);
		// RequestContext.set binds the context to this thread; the HR service helper reads the
		// current user from it, and without it RequestContext.get() gives null.
		RequestContext.set(context);
		IEmpInfoService empInfoService = new EmpInfoServiceImpl();
		System.out.println("empValidate: " + empInfoService.empValidate());
		System.out.println("getPersonInfo: " + empInfoService.getPersonInfo());

		new HrobsConfigSyncAndEnableTask().execute(context, new HashMap<>());
		// An empty filter array matches every row, so this prints every process configuration the
		// task saved.
		for (DynamicObject processConfig : new HRBaseServiceHelper("hrobs_processconfig").loadDynamicObjectArray(new QFilter[0])) {
			System.out.println("hrobs_processconfig: " + processConfig);
		}
	}

	/**
	 * 按属性名、值对构造数据行
	 * @param nameValues
	 * @return
	 */
	public static DynamicObject row(Object... nameValues) {
		// Reads the arguments as name, value pairs: row("number", "HR") sets number to "HR". A
		// repeated name keeps its last value, an odd count throws ArrayIndexOutOfBoundsException,
		// and a non-String name throws ClassCastException.
		DynamicObject row = new DynamicObject();
		for (int i = 0; i < nameValues.length; i += 2) {
			row.set((String) nameValues[i], nameValues[i + 1]);
		}
		return row;
	}

	/**
	 * 构造数据行并保存到实体
	 * @param entityName
	 * @param nameValues
	 * @return
	 */
	public static DynamicObject save(String entityName, Object... nameValues) {
		DynamicObject row = row(nameValues);
		// The saved row is returned so callers can keep changing it, as the portal test does with
		// the primary file.
		new HRBaseServiceHelper(entityName).save(new DynamicObject[]{row});
		return row;
	}
}
