/*
 * A scheduled task that runs the "donothing_sync" operation on hrobs_processconfig with one empty
 * record. The options mark the caller as permitted and ask for enabling, and the record itself
 * carries no data.
 */
package kd.hrmp.hrobs.business.domain.task;

import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.hrmp.hrobs.business.domain.repository.ProcessConfigRepository;

public class HrobsConfigSyncAndEnableTask extends AbstractTask {

	private static final Log LOGGER = LogFactory.getLog(HrobsConfigSyncAndEnableTask.class);

	@Override
	public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
		LOGGER.info("kd.hrmp.hrobs.business.domain.task.HrobsConfigSyncAndEnableTask beging");
		// A blank record is created only because executeOperate needs at least one target object.
		DynamicObject dynamicObject = ProcessConfigRepository.getRepository().generateEmptyDynamicObject();
		OperateOption operateOption = OperateOption.create();
		operateOption.setVariableValue("ishasright", Boolean.TRUE.toString());
		// Sets "enable" to "1" alongside the sync, as the class name suggests.
		operateOption.setVariableValue("enable", "1");
		// A failed result fails the run instead of logging success.
		OperationResult result = OperationServiceHelper.executeOperate("donothing_sync", "hrobs_processconfig", new DynamicObject[]{dynamicObject}, operateOption);
		if (!result.isSuccess()) {
			throw new KDException(result.getMessage());
		}
		LOGGER.info("kd.hrmp.hrobs.business.domain.task.HrobsConfigSyncAndEnableTask sync success");
	}
}
