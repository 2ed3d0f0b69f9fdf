/*
 * Stand-in for the platform's query filter, tested against rows in memory. Operators: "=", "!=",
 * "in" and "not in"; "!=" null means "has a value"; "a.b" reads b of the row referenced by a.
 */
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

	private final String property;
	private final String operator;
	private final Object value;

	public QFilter(String property, String operator, Object value) {
		this.property = property;
		this.operator = operator;
		this.value = value;
	}

	/**
	 * 判断数据行是否满足条件
	 * @param row
	 * @return
	 */
	public boolean test(DynamicObject row) {
		Object actual = row;
		for (String name : property.split("\\.")) {
			actual = actual == null ? null : ((DynamicObject) actual).get(name);
		}
		switch (operator) {
			case "=":
				return Objects.equals(actual, value);
			case "!=":
				return value == null ? actual != null : !Objects.equals(actual, value);
			case "in":
				return ((Collection<?>) value).contains(actual);
			case "not in":
				return !((Collection<?>) value).contains(actual);
			default:
				throw new IllegalArgumentException("unsupported operator: " + operator);
		}
	}
}
