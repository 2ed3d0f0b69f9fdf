/*
 * Stand-in for the platform's operation service: runs the operation plug-in that the project's
 * resource opplugins.properties binds to "entity.operation". No permission check is made; a
 * KDException that the plug-in throws fails the result.
 */
package kd.bos.servicehelper.operation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;
import kd.bos.exception.KDException;

public class OperationServiceHelper {

	public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities,
			OperateOption option) {
		// Plug-ins are bound here through a classpath properties file, whereas the platform binds
		// operation plug-ins to an entity in its metadata.
		try (InputStream in = OperationServiceHelper.class.getClassLoader().getResourceAsStream("opplugins.properties")) {
			Properties bindings = new Properties();
			bindings.load(in);
			String plugInClass = bindings.getProperty(entityNumber + "." + operationKey);
			if (plugInClass == null) {
				throw new KDException("no plug-in for operation " + entityNumber + "." + operationKey);
			}
			AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) Class.forName(plugInClass)
					.getDeclaredConstructor().newInstance();
			plugIn.setOption(option);
			try {
				plugIn.beginOperationTransaction(new BeginOperationTransactionArgs(operationKey, dataEntities));
			} catch (KDException e) {
				return new OperationResult(false, e.getMessage());
			}
			return new OperationResult(true, null);
		} catch (IOException | ReflectiveOperationException e) {
			throw new KDException(e.getMessage());
		}
	}
}
