/*
 * The portal service for the signed-in user, answered by the stand-in's remote HR services.
 */
package kd.hrmp.hrobs.business.domain.service.portal.impl;

import static kd.hrmp.hrobs.example.PortalExample.save;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hrmp.hrobs.business.domain.service.portal.IEmpInfoService;

/**
 * Each test starts from empty rows with user 1 signed in, because the helper's rows are static and
 * shared by all tests, while the context is per thread.
 */
class EmpInfoServiceImplTest {

	private final IEmpInfoService service = new EmpInfoServiceImpl();

	@BeforeEach
	void setUp() {
		HRBaseServiceHelper.clearAll();
		signIn(1L);
	}

	/**
	 * Replaces the thread's context, so later calls in the same test answer for the new user.
	 */
	private static void signIn(long userId) {
		RequestContext context = new RequestContext();
		context.setCurrUserId(userId);
		RequestContext.set(context);
	}

	@Test
	void getPersonInfoCopiesTheCardOfThePrimaryFile() {
		save("hrpi_employee", "id", 11L, "user", 1L, "person", 21L, "inservice", true);
		// File 30 also belongs to person 21 but isn't primary, so its name "Old" must not reach
		// the card.
		save("hspm_ermanfile", "id", 30L, "person", 21L, "isprimary", false, "name", "Old");
		// The in-memory helper stores this very object, so the fields set on it below are seen by
		// later loads.
		DynamicObject file = save("hspm_ermanfile", "id", 31L, "person", 21L, "isprimary", true, "mobile", "123");
		// Nine name, value pairs, one per card field. mobile, set on the file above, is not among
		// them, so the expected map has no mobile key.
		Object[] card = {"name", "Li Lei", "headsculpture", "li.png", "startdate", new Date(), "company", "HQ",
				"adminorg", "HR", "position", "HRBP", "job", "Clerk", "stdposition", "P1", "apositiontype", "1"};
		Map<String, Object> expected = new HashMap<>();
		for (int i = 0; i < card.length; i += 2) {
			file.set((String) card[i], card[i + 1]);
			expected.put((String) card[i], card[i + 1]);
		}

		// assertEquals on the whole map means the card must hold exactly these nine keys and
		// values.
		assertEquals(expected, service.getPersonInfo());
	}

	@Test
	void getPersonInfoIsNullWithoutEmployeeOrPrimaryFile() {
		// The test runs first with no rows at all, then with an employee whose only file isn't
		// primary. Both cases expect null, not an empty map.
		assertNull(service.getPersonInfo());
		save("hrpi_employee", "id", 11L, "user", 1L, "person", 21L, "inservice", true);
		save("hspm_ermanfile", "id", 30L, "person", 21L, "isprimary", false, "name", "Old");
		assertNull(service.getPersonInfo());
	}

	@Test
	void empValidateChecksTheEmployee() {
		save("hrpi_employee", "id", 11L, "user", 1L, "person", 21L, "inservice", true);
		// User 3's employee has id 0 and user 4's is not in service, while user 2 has no employee
		// row at all.
		save("hrpi_employee", "id", 0L, "user", 3L, "person", 23L, "inservice", true);
		save("hrpi_employee", "id", 14L, "user", 4L, "person", 24L, "inservice", false);
		// User 1 is in service, so the whole result must be just boolean=true, with no errMsg key.
		assertEquals(Collections.singletonMap("boolean", true), service.empValidate());

		long[] users = {2L, 3L, 4L};
		// users and messages line up by index: users 2 and 3 (no row, employee id 0) expect the
		// same message, and user 4 (not in service) expects the third.
		String[] messages = {"非HR人员", "非HR人员", "已离职"};
		for (int i = 0; i < users.length; i++) {
			signIn(users[i]);
			Map<String, Object> result = service.empValidate();
			assertEquals(false, result.get("boolean"));
			// contains rather than equals lets extra text around the message pass; on failure the
			// whole result is shown.
			assertTrue(((String) result.get("errMsg")).contains(messages[i]), String.valueOf(result));
		}
	}
}
