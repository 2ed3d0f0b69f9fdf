/*
 * Stand-in for the platform's resource manager: every text is answered in its default form.
 */
package kd.bos.dataentity.resource;

public class ResManager {

	public static String loadKDString(String text, String key, String project, Object... args) {
		return text;
	}
}
