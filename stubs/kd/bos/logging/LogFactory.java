/*
 * Stand-in for the platform's log factory: each log writes through the SLF4J logger of its class.
 */
package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {

	public static Log getLog(Class<?> clazz) {
		Logger logger = LoggerFactory.getLogger(clazz);
		return logger::info;
	}
}
