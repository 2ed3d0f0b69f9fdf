/*
 * Finds published workflow models from the HR apps whose bill has no process configuration yet,
 * and returns the entity metadata for those bills. getSyncProcess loads every configuration record
 * and collects its business-object numbers. querySyncProcess then filters wf_model rows by app id,
 * published, not discarded and entrabill not in those numbers. It finally loads the
 * bos_entityobject rows that match the remaining entrabill values and have a bizappid. One shared
 * instance is exposed through getInstance and holds no mutable state.
 */
package kd.hrmp.hrobs.business.domain.service.process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrobs.business.domain.repository.ProcessConfigRepository;
import kd.hrmp.hrobs.business.domain.service.portal.IAppConfigService;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 同步定制单据查询服务
 *
 */
public class SyncProcessService {

	private static final Log LOGGER = LogFactory.getLog(SyncProcessService.class);
	public static final String ENTRABILL = "entrabill";
	public static final String PUBLISH = "publish";
	public static final String APPLICATIONID = "applicationid";
	public static final String WF_MODEL = "wf_model";
	public static final String BOS_ENTITYOBJECT = "bos_entityobject";


	/**
	 * Created eagerly, and since the class has only constants, sharing it among callers leaves no
	 * state to clash.
	 */
	private static final SyncProcessService instance = new SyncProcessService();

	public static SyncProcessService getInstance() {
		return instance;
	}

	/**
	 * 获取当前需要同步的定制单据
	 *
	 * @return
	 */
	public DynamicObject[] getSyncProcess() {
		//先找出单据配置表中存在的数据
		List<DynamicObject> existProcess = queryExistProcess();
		// Starts empty so that when no configuration exists, the "not in" filter gets an empty
		// list instead of null.
		List<String> existProcessNumbers = new ArrayList<>();
		if (ObjectUtils.isNotEmpty(existProcess)) {
			//收集当前存在的单据编码
			existProcessNumbers = existProcess.stream().filter(e -> e != null && e.get("number") != null)
					.map(e -> String.valueOf(e.get("number"))).collect(Collectors.toList());
		}
		return querySyncProcess(existProcessNumbers);
	}

	/**
	 * 查询现有的单据配置业务对象
	 *
	 * @return
	 */
	private List<DynamicObject> queryExistProcess() {
		// An empty filter array loads every configuration record; null rows are dropped and the
		// rest are mapped to their businessobject reference, whose null values getSyncProcess
		// filters out.
		DynamicObject[] dynamicObjects = ProcessConfigRepository.getRepository().loadDynamicObjectArray(new QFilter[0]);
		return Arrays.stream(dynamicObjects).filter(Objects::nonNull).map(e -> e.getDynamicObject("businessobject")).collect(Collectors.toList());
	}

	/**
	 * 查询已有的流程模型中可以同步的流程
	 *
	 * @return
	 */
	private DynamicObject[] querySyncProcess(List<String> existProcessNumbers) {

		List<String> appIds = IAppConfigService.getInstance().getHrAppIds();

		// With no HR app ids the result is null, not an empty array, so getSyncProcess can return
		// null too.
		if (CollectionUtils.isEmpty(appIds)) {
			return null;
		}

		HRBaseServiceHelper modelServiceHelper = new HRBaseServiceHelper(WF_MODEL);
		QFilter appIdFilter = new QFilter(APPLICATIONID, "in", appIds);
		// publish "1" together with discard "0" keeps only published models that are not
		// discarded.
		QFilter pFilter = new QFilter(PUBLISH, "=", "1");
		QFilter dFilter = new QFilter("discard", "=", "0");
		//查询bom不存在的定制单据
		QFilter eFilter = new QFilter(ENTRABILL, "not in", existProcessNumbers);
		DynamicObject[] dynamicObjects = modelServiceHelper.loadDynamicObjectArray(new QFilter[]{appIdFilter, pFilter, dFilter, eFilter});
		// A set removes duplicate bill numbers, so three models on two bills give two numbers.
		Set<String> set = Arrays.stream(dynamicObjects).map(e -> e.getString(ENTRABILL)).collect(Collectors.toSet());
		HRBaseServiceHelper entityObjectHelper = new HRBaseServiceHelper(BOS_ENTITYOBJECT);
		QFilter numFilter = new QFilter("number", "in", set);
		// Keeps only entity objects that belong to an application.
		QFilter appFilter = new QFilter("bizappid", "!=", null);
		DynamicObject[] entityObjects = entityObjectHelper.loadDynamicObjectArray(new QFilter[]{numFilter, appFilter});
		// The logged count is the number of workflow models, not of the entity objects returned.
		LOGGER.info("ProcessManagementListPlugin_wf_model list: {} ", dynamicObjects.length);
		return entityObjects;
	}
}
