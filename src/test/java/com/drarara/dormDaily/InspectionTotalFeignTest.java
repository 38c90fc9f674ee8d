package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The inspection-total sync handler (POST /client/syncTotal): checks of a room by a review group within the rule's period
 * are summed into one total of that room, weighted by the group's weight.
 */
class InspectionTotalFeignTest extends DailyTestBase {

	/**
	 * This code is shared with InspectionTotalControllerTest through entry().
	 */
	private static final String RULE = "inspection_total_rule";
	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/client/syncTotal");
		// November 2030 is the period, and daily_group weighs 100.
		entry(RULE, "check_date_range", "period", "2030-11-01,2030-11-30");
		entry(RULE, "daily_group", "daily group", "100");
	}

	/** The rule's entries live in blade_dict_biz; made once, their remark reset and unsealed each time. */
	static void entry(String code, String key, String value, String remark) {
		// The count check lets entry() run again across tests and classes without creating
		// duplicate rows.
		if (jdbc.queryForObject("select count(*) from blade_dict_biz where code = ? and dict_key = ?", Long.class, code, key) == 0) {
			jdbc.update("insert into blade_dict_biz (id, tenant_id, parent_id, code, dict_key, dict_value, sort, remark, is_sealed, is_deleted) values (?, '000000', ?, ?, ?, ?, 1, ?, 0, 0)",
				newId(), newId(), code, key, value, remark);
		}
		// This also runs right after an insert. It undoes any seal or remark that an earlier test
		// left behind.
		jdbc.update("update blade_dict_biz set remark = ?, is_sealed = 0 where code = ? and dict_key = ?", remark, code, key);
	}

	@Test
	void aGroupsChecksOfAPeriodBecomeOneTotal() throws Exception {
		DailyData dorm = new DailyData(jdbc);
		long inspector = newId(), first = newId();
		// This is the inspector whose checks the daily_group weight applies to.
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, group_code, is_deleted) values (?, ?, '1', '0', 'daily_group', 0)", newId(), inspector);
		for (String day : new String[]{"2030-11-03", "2030-11-17"}) {
			// Two checks inside the period, each deducting 4 for the room.
			jdbc.update("insert into dorm_inspection (id, room_id, check_user, check_time, deduct_points_room, deduct_points, create_time, is_deleted) values (?, ?, ?, ?, 4, 0, now(), 0)",
				newId(), dorm.room, inspector, day + " 10:00:00");
		}
		// a group dropped from the rule: its inspector's check counts for nothing
		entry(RULE, "dropped_group", "dropped group", null);
		// The entry is made and then sealed, so its inspector's check of 50 is left out.
		jdbc.update("update blade_dict_biz set is_sealed = 1 where code = ? and dict_key = 'dropped_group'", RULE);
		long dropped = newId();
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, group_code, is_deleted) values (?, ?, '1', '0', 'dropped_group', 0)", newId(), dropped);
		// first is kept so the test can touch this check again after the group returns.
		jdbc.update("insert into dorm_inspection (id, room_id, check_user, check_time, deduct_points_room, deduct_points, create_time, is_deleted) values (?, ?, ?, '2030-11-05 10:00:00', 50, 0, now(), 0)",
			first, dorm.room, dropped);
		JsonNode answer = postJson(token, "/client/syncTotal", Collections.emptyMap());
		assertTrue(answer.path("data").asBoolean(), answer.toString());
		// 2 means the sealed group's check was not counted.
		assertEquals(2, jdbc.queryForObject("select check_num from dorm_inspection_total where room_id = ? and is_deleted = 0", Integer.class, dorm.room));
		assertEquals("2030-11-01", jdbc.queryForObject("select TO_CHAR(check_range_start, 'yyyy-MM-dd') from dorm_inspection_total where room_id = ?", String.class, dorm.room));
		// 100 minus the deductions (4), weighted 100%: 96, grade 1 (90-100)
		assertEquals("1", jdbc.queryForObject("select check_result from dorm_inspection_total where room_id = ?", String.class, dorm.room));
		// the group back, its check (the room's first) counts into the same one total
		entry(RULE, "dropped_group", "dropped group", "0");
		// The check's update_time is moved a minute past now before the second sync. The count of
		// 3 below relies on this.
		jdbc.update("update dorm_inspection set update_time = DATE_ADD(now(), INTERVAL 1 MINUTE) where id = ?", first);
		assertTrue(postJson(token, "/client/syncTotal", Collections.emptyMap()).path("data").asBoolean());
		// 3 = the two daily checks + the returned group's check, still in a single total row, as
		// queryForObject requires.
		assertEquals(3, jdbc.queryForObject("select check_num from dorm_inspection_total where room_id = ? and is_deleted = 0", Integer.class, dorm.room));
	}

}
