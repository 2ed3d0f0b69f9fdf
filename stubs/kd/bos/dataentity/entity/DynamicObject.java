/*
 * Stand-in for the platform's data row: a plain map of property names to values.
 */
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {

	private final Map<String, Object> values = new HashMap<>();

	public Object get(String name) {
		return values.get(name);
	}

	public String getString(String name) {
		Object value = values.get(name);
		return value == null ? null : String.valueOf(value);
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) values.get(name);
	}

	public void set(String name, Object value) {
		values.put(name, value);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
