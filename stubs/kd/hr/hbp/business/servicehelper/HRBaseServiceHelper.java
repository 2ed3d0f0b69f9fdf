/*
 * Stand-in for the platform's entity data helper and its database: the rows of each entity are
 * kept in memory, shared by every helper of that entity.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class HRBaseServiceHelper {

	private static final Map<String, List<DynamicObject>> ROWS = new ConcurrentHashMap<>();

	private final String entityName;

	public HRBaseServiceHelper(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * 清空所有实体的数据
	 */
	public static void clearAll() {
		ROWS.clear();
	}

	public DynamicObject generateEmptyDynamicObject() {
		return new DynamicObject();
	}

	public void save(DynamicObject[] dynamicObjects) {
		rows().addAll(Arrays.asList(dynamicObjects));
	}

	public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
		return rows().stream().filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
				.toArray(DynamicObject[]::new);
	}

	private List<DynamicObject> rows() {
		return ROWS.computeIfAbsent(entityName, name -> new ArrayList<>());
	}
}
