/*
 * Stand-in for the platform's log, handed on to SLF4J by LogFactory.
 */
package kd.bos.logging;

public interface Log {

	void info(String format, Object... args);
}
