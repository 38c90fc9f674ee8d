/*
 * Walks the item-by-item inspection routes as an inspector whose scope is one building, with one
 * room item and one bed item, all set up once. Registration runs in order: inspectionType 1
 * creates the check for a room and day. inspectionType 2 then adds a bed's items to that check by
 * its id, which the test reads from dorm_inspection in between. The tests read the check back
 * through the detail routes and check grading, scope limits on rooms and floors, the college and
 * inspector lists, and the listings for the inspector and for a student of the room.
 */
package com.drarara.dormDaily;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The app's item-by-item registration (/v1/api/dorm/daily/inspect): an inspector of a building registers a room's items,
 * then a bed's; the check, its items and the room's beds are read back; the rooms of the scope are listed.
 */
class ApiInspectRegisterTest extends DailyTestBase {

	private static final String P = "/v1/api/dorm/daily/inspect";
	private static String token;
	private static DailyData dorm;
	private static long roomItem;
	private static long bedItem;

	@BeforeAll
	static void signIn() throws Exception {
		long inspector = newId();
		// Only the route prefix is passed here, and every route under it is then called.
		token = admin(inspector, P);
		dorm = new DailyData(jdbc);
		// scope_type '1' with the building id in inspect_scope ties this inspector to that
		// building; the scope test shows a room of another DailyData building is refused.
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, inspect_scope, is_deleted) values (?, ?, '1', '1', ?, 0)",
			newId(), inspector, String.valueOf(dorm.building));
		roomItem = newId();
		bedItem = newId();
		// The item with item_target '1' is used with inspectionType 1, the one with '2' with
		// inspectionType 2; both are enabled.
		jdbc.update("insert into dorm_inspection_item (id, item_name, item_target, item_mark, item_sort, item_enabled, is_discipline, is_deleted)"
			+ " values (?, ?, '1', 5, '1', '1', '0', 0), (?, ?, '2', 2, '1', '1', '0', 0)", roomItem, "脏" + roomItem, bedItem, "乱" + bedItem);
	}

	@Test
	void aRoomAndABedAreRegisteredAndReadBack() throws Exception {
		// A June day from 01 to 09 derived from the room id; for example room % 9 = 2 gives day
		// 03.
		String day = "2030-06-0" + (1 + (int) (dorm.room % 9));
		assertEquals("检查登记成功！", postJson(token, P + "/inspectRegister", kv("inspectionType", "1", "roomId", dorm.room, "checkTime", day + " 00:00:00",
			"remark", "reg " + dorm.room, "inspections", Collections.singletonList(kv("itemId", roomItem, "deductPoints", 3)))).path("msg").asText());
		// The check id is needed because the bed registration attaches to this existing check.
		long id = jdbc.queryForObject("select id from dorm_inspection where room_id = ? and is_deleted = 0", Long.class, dorm.room);
		assertTrue(ok(postJson(token, P + "/inspectRegister", kv("inspectionType", "2", "inspectionId", id, "roomId", dorm.room, "bedId", dorm.bedIn,
			"studentId", dorm.in, "deductPoints", 2, "inspections", Collections.singletonList(kv("itemId", bedItem, "deductPoints", 2))))));
		// TO_CHAR turns the stored time into its day text, so the comparison ignores the time
		// part.
		java.util.Map<String, Object> check = jdbc.queryForMap("select TO_CHAR(check_time, 'yyyy-MM-dd') day, check_remark, deduct_points_room, deduct_points"
			+ " from dorm_inspection where id = ?", id);
		assertEquals(day, check.get("day"));
		assertEquals("reg " + dorm.room, check.get("check_remark"));
		// Room and bed deductions sit in separate columns: 3 from the room item, 2 from the bed.
		assertEquals(3, ((Number) check.get("deduct_points_room")).intValue());
		assertEquals(2, ((Number) check.get("deduct_points")).intValue());

		JsonNode room = postJson(token, P + "/inspectRoomDetail", kv("inspectionType", "1", "inspectionId", id)).path("data");
		assertTrue(room.path("listInspectionRoom").toString().contains(String.valueOf(roomItem)), room.toString());
		JsonNode bed = postJson(token, P + "/inspectBedDetail", kv("inspectionType", "2", "inspectionId", id, "bedId", dorm.bedIn, "roomId", dorm.room)).path("data");
		assertEquals(String.valueOf(dorm.in), bed.path("studentId").asText());
		assertEquals(2, bed.path("inspectionStudent").get(0).path("deductPoints").asInt());
		// listBed holds one entry, the only bed registered.
		assertEquals(1, postJson(token, P + "/inspectRegisterDetail", kv("inspectionType", "1", "inspectionId", id)).path("data").path("listBed").size());

		JsonNode details = postJson(token, P + "/getInspectionDetailsByRoomId", kv("inspectionType", "1", "roomId", dorm.room, "inspectionId", id)).path("data");
		// dormInfo lists both beds of the room, the registered one and the other.
		assertEquals(2, details.path("dormInfo").path("bedList").size(), details.toString());
		assertEquals(String.valueOf(id), details.path("inspect").path("id").asText());
		assertEquals(String.valueOf(dorm.room), details.path("thisRoom").path("ROOMID").asText());
		assertEquals(String.valueOf(id), postJson(token, P + "/getInspectionDetails", kv("inspectionType", "1", "roomId", dorm.room, "inspectionId", id))
			.path("data").path("inspect").path("id").asText());
		assertEquals(String.valueOf(dorm.in), postJson(token, P + "/inspectBedDetailByRoomId", kv("inspectionType", "2", "inspectionId", id, "bedId", dorm.bedIn))
			.path("data").path("studentId").asText());

		// The check is listed once for the room and day, and the room shows among the floor's
		// checked rooms for that one-day range.
		JsonNode listed = get(token, P + "/selectTeacherCheckedRecord?roomId=" + dorm.room + "&selectTime=" + day).path("data").path("records");
		assertEquals(1, listed.size());
		JsonNode rooms = get(token, P + "/selectFloorRoomList?checked=1&startTime=" + day + "&endTime=" + day + "&floorId=" + dorm.floor).path("data");
		assertTrue(rooms.toString().contains(String.valueOf(dorm.room)), rooms.toString());
	}

	@Test
	void aRegisteredRoomIsGraded() throws Exception {
		DailyData own = new DailyData(jdbc);
		assertTrue(ok(postJson(token, P + "/inspectRegister", kv("inspectionType", "1", "roomId", own.room, "checkTime", "2030-07-01 00:00:00",
			"inspections", Collections.singletonList(kv("itemId", roomItem, "deductPoints", 3))))));
		// Registering deductions sets points_level; only its presence is checked, not its value.
		assertNotNull(jdbc.queryForObject("select points_level from dorm_inspection where room_id = ? and is_deleted = 0", String.class, own.room));
	}

	@Test
	void aBuildingInspectorHasEveryBedOfTheRoomInScope() throws Exception {
		// With no inspectionId, the detail route still lists both beds, each marked in scope
		// because the whole building is.
		JsonNode beds = postJson(token, P + "/getInspectionDetailsByRoomId", kv("inspectionType", "1", "roomId", dorm.room)).path("data").path("dormInfo").path("bedList");
		assertEquals(2, beds.size(), beds.toString());
		for (JsonNode bed : beds) {
			assertEquals("1", bed.path("isScope").asText(), beds.toString());
		}
	}

	@Test
	void theScopeDecidesWhichRoomsAndFloorsTheInspectorSees() throws Exception {
		// For a room in scope, data is false; a room of another DailyData building gets the
		// out-of-scope message instead.
		assertFalse(get(token, P + "/checkInspectRoom?roomId=" + dorm.room).path("data").asBoolean());
		DailyData other = new DailyData(jdbc);
		assertEquals("指定房间不在您的检查范围内！", get(token, P + "/checkInspectRoom?roomId=" + other.room).path("msg").asText());
		assertEquals(String.valueOf(dorm.floor), get(token, P + "/queryFloorList?buildingId=" + dorm.building).path("data").get(0).path("id").asText());
		assertTrue(get(token, P + "/queryRooms?roomName=R" + dorm.room).toString().contains(String.valueOf(dorm.room)));
		assertTrue(get(token, P + "/getInspectionItem").toString().contains(String.valueOf(bedItem)));

		// the colleges and their enabled inspectors
		long college = newId(), teacher = newId();
		jdbc.update("insert into blade_dept (id, tenant_id, parent_id, dept_name, full_name, dept_category, classes, is_deleted) values (?, '000000', 0, ?, ?, 1, '1', 0)",
			college, "院" + college, "院" + college);
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, dept_id, tenant_id, is_deleted) values (?, ?, ?, ?, '000000', 0)", teacher, "T" + teacher, "查" + teacher, college);
		jdbc.update("insert into dorm_inspector (id, inspector, is_enabled, scope_type, is_deleted) values (?, ?, '1', '1', 0)", newId(), teacher);
		assertTrue(get(token, P + "/getCollegeList").path("data").toString().contains("院" + college));
		JsonNode inspectors = get(token, P + "/getInspectorList?deptId=" + college).path("data");
		assertEquals(1, inspectors.size());
		assertEquals("T" + teacher, inspectors.get(0).path("xgh").asText());
	}


	@Test
	void aSavedCheckIsListedForTheInspectorAndForTheStudentsOfTheRoom() throws Exception {
		// The same check is read two ways: by the inspector through the room name, and by a
		// student of the room through the month of the check.
		assertTrue(ok(postJson(token, P + "/saveInspection", kv("roomId", dorm.room, "checkTime", "2030-07-09 00:00:00", "checkRemark", "july",
			"deductPoints", 3, "inspectionRoom", Collections.emptyList(), "inspectionBed", Collections.emptyList()))));
		JsonNode mine = get(token, P + "/selectRoomCheckedRecord?roomInfo=R" + dorm.room).path("data").path("records");
		assertEquals(1, mine.size());
		assertEquals("july", mine.get(0).path("checkRemark").asText());

		String student = tokenFor(dorm.in, "st" + dorm.in, "student", String.valueOf(dorm.dept));
		// The student's login needs its own route permission before calling the listing.
		allowApi("st" + dorm.in, P);
		JsonNode month = get(student, P + "/selectStudentCheckedRecord?time=2030-07").path("data");
		// CNTALL counts the month's checks and RECORDALL groups them by day; the following month
		// has none.
		assertEquals(1, month.path("CNTALL").asInt(), month.toString());
		assertEquals("july", month.path("RECORDALL").path("2030-07-09").get(0).path("checkRemark").asText());
		assertEquals(0, get(student, P + "/selectStudentCheckedRecord?time=2030-08").path("data").path("CNTALL").asInt());
	}

}
