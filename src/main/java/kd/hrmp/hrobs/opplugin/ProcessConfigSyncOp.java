/*
 * The plug-in of "donothing_sync" on hrobs_processconfig: saves one configuration for each bill
 * that SyncProcessService finds, with "enable" taken from the option. The target row isn't saved.
 */
package kd.hrmp.hrobs.opplugin;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.hrmp.hrobs.business.domain.repository.ProcessConfigRepository;
import kd.hrmp.hrobs.business.domain.service.process.SyncProcessService;

/**
 * 同步并启用单据流程配置
 *
 */
public class ProcessConfigSyncOp extends AbstractOperationServicePlugIn {

	@Override
	public void beginOperationTransaction(BeginOperationTransactionArgs e) {
		DynamicObject[] entityObjects = SyncProcessService.getInstance().getSyncProcess();
		if (entityObjects == null) {
			return;
		}
		ProcessConfigRepository repository = ProcessConfigRepository.getRepository();
		String enable = this.getOption().getVariableValue("enable");
		DynamicObject[] processConfigs = Arrays.stream(entityObjects).map(entityObject -> {
			DynamicObject processConfig = repository.generateEmptyDynamicObject();
			processConfig.set("businessobject", entityObject);
			processConfig.set("enable", enable);
			return processConfig;
		}).toArray(DynamicObject[]::new);
		repository.save(processConfigs);
	}
}
