/*
 * Stand-in for the platform's operation plug-in base: OperationServiceHelper hands in the
 * operation's options and calls beginOperationTransaction.
 */
package kd.bos.entity.plugin;

import kd.bos.dataentity.OperateOption;
import kd.bos.entity.plugin.args.BeginOperationTransactionArgs;

public abstract class AbstractOperationServicePlugIn {

	private OperateOption option;

	public OperateOption getOption() {
		return option;
	}

	public void setOption(OperateOption option) {
		this.option = option;
	}

	public void beginOperationTransaction(BeginOperationTransactionArgs e) {
	}
}
