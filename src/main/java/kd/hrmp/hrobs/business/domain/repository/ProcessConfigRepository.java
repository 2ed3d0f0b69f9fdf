/*
 * The data access of the process configurations (entity hrobs_processconfig). One shared
 * instance is exposed through getRepository.
 */
package kd.hrmp.hrobs.business.domain.repository;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 单据流程配置仓库
 *
 */
public class ProcessConfigRepository extends HRBaseServiceHelper {

	private static final ProcessConfigRepository repository = new ProcessConfigRepository();

	private ProcessConfigRepository() {
		super("hrobs_processconfig");
	}

	public static ProcessConfigRepository getRepository() {
		return repository;
	}
}
