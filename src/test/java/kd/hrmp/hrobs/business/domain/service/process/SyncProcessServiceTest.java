/*
 * Which bills SyncProcessService still finds to sync.
 */
package kd.hrmp.hrobs.business.domain.service.process;

import static kd.hrmp.hrobs.example.PortalExample.row;
import static kd.hrmp.hrobs.example.PortalExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

class SyncProcessServiceTest {

	@BeforeEach
	void setUp() {
		HRBaseServiceHelper.clearAll();
	}

	@Test
	void getSyncProcessFindsPublishedUnconfiguredBillsOfHrApps() {
		// Only hr1's cloud has number "HR"; fi1 exists so that its bill, payment, is expected to
		// drop out.
		save("bos_devportal_bizapp", "id", "hr1", "bizcloud", row("number", "HR"));
		save("bos_devportal_bizapp", "id", "fi1", "bizcloud", row("number", "FI"));
		// Of these models only leave and transfer are expected back. leave is modeled twice yet
		// must appear once, unpublished has publish "0", discarded has discard "1", payment is in
		// fi1, configured already has a process configuration, and noapp's entity object has no
		// bizappid.
		model("hr1", "1", "0", "leave");
		model("hr1", "1", "0", "leave");
		model("hr1", "1", "0", "transfer");
		model("hr1", "0", "0", "unpublished");
		model("hr1", "1", "1", "discarded");
		model("fi1", "1", "0", "payment");
		model("hr1", "1", "0", "configured");
		model("hr1", "1", "0", "noapp");
		// These carry bizappid "app", which matches no saved app. leave and transfer are still
		// expected back, so the test only needs a bizappid to be present.
		for (String bill : new String[]{"leave", "transfer", "unpublished", "discarded", "payment", "configured"}) {
			save("bos_entityobject", "number", bill, "bizappid", "app");
		}
		save("bos_entityobject", "number", "noapp");
		save("hrobs_processconfig", "businessobject", row("number", "configured"), "enable", "1");

		// Sorting by number keeps the check independent of the order the service returns.
		List<String> bills = Arrays.stream(SyncProcessService.getInstance().getSyncProcess())
				.map(e -> e.getString("number")).sorted().collect(Collectors.toList());
		assertEquals(Arrays.asList("leave", "transfer"), bills);
	}

	@Test
	void getSyncProcessIsNullWithoutHrApp() {
		save("bos_devportal_bizapp", "id", "fi1", "bizcloud", row("number", "FI"));

		// Expects null, not an empty array, when no HR app exists; ProcessConfigSyncOp returns
		// early on that null.
		assertNull(SyncProcessService.getInstance().getSyncProcess());
	}

	private static void model(String appId, String publish, String discard, String bill) {
		save("wf_model", "applicationid", appId, "publish", publish, "discard", discard, "entrabill", bill);
	}
}
