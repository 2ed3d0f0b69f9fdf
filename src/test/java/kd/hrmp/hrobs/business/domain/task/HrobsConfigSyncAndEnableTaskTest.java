/*
 * The scheduled task syncs and enables the process configurations once.
 */
package kd.hrmp.hrobs.business.domain.task;

import static kd.hrmp.hrobs.example.PortalExample.row;
import static kd.hrmp.hrobs.example.PortalExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrobs.business.domain.repository.ProcessConfigRepository;

class HrobsConfigSyncAndEnableTaskTest {

	@Test
	void executeSavesOneEnabledConfigurationPerBillOnce() {
		// The rows are cleared here because this class has no @BeforeEach and the helper's rows
		// are shared by all tests.
		HRBaseServiceHelper.clearAll();
		// One HR app with two published, not discarded bills, each with an entity object pointing
		// at hr1.
		save("bos_devportal_bizapp", "id", "hr1", "bizcloud", row("number", "HR"));
		for (String bill : new String[]{"leave", "transfer"}) {
			save("wf_model", "applicationid", "hr1", "publish", "1", "discard", "0", "entrabill", bill);
			save("bos_entityobject", "number", bill, "bizappid", "hr1");
		}

		// The second run must leave exactly leave=1 and transfer=1 again, so bills configured by
		// the first run must not be configured twice.
		for (int run = 0; run < 2; run++) {
			// The task gets only a fresh context, which is not set on the thread, and an empty
			// parameter map.
			new HrobsConfigSyncAndEnableTask().execute(new RequestContext(), new HashMap<>());
			// Each configuration becomes its business object's number and its enable value, for
			// example leave=1.
			List<String> configs = Arrays.stream(ProcessConfigRepository.getRepository().loadDynamicObjectArray(new QFilter[0]))
					.map(e -> e.getDynamicObject("businessobject").getString("number") + "=" + e.getString("enable"))
					.sorted().collect(Collectors.toList());
			assertEquals(Arrays.asList("leave=1", "transfer=1"), configs);
		}
	}
}
