/*
 * Exercises the teacher room and teacher tree endpoints over HTTP with one administrator token.
 * Each test seeds its teachers and room chains through jdbc, then checks both the JSON answers and
 * the stored rows. The room helper builds a whole campus, park, building, floor, room and bed
 * chain, so the room endpoints have beds to count and names to join. The tree test relies on the
 * node id being the teacher id, so submit both creates and moves a node.
 */
package com.drarara.dormTeacher;

import com.drarara.support.ProgramTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static com.drarara.stuwork.StuworkData.map;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Teachers living in dormitory rooms (/teacherroom) and the teachers' hierarchy (/teachertree).
 */
class TeacherRoomAndTreeControllerTest extends ProgramTestSupport {

	private static String token;

	@BeforeAll
	static void prepare() throws Exception {
		long userId = newId();
		// A new user id per class run keeps the username apart from other test classes' users.
		token = tokenFor(userId, "dtr" + userId, "administrator", "1");
	}

	private static long teacher(String name) {
		long id = newId();
		// Inserts a live teacher (is_deleted 0) whose teacher number is "T" plus its id, which the
		// page assertion later compares against.
		jdbc.update("insert into base_teacher (id, teacher_no, teacher_name, sex, tenant_id, is_deleted) values (?, ?, ?, '1', '000000', 0)", id, "T" + id, name);
		return id;
	}

	/** campus > park > building > floor > room with the given number of beds; returns {room, floor, building} */
	private static long[] room(int beds) {
		// Each level gets its own id, and the inserts below chain campus to park to building;
		// floor, room and beds carry the ids of all their ancestors as well.
		long campus = newId(), park = newId(), building = newId(), floor = newId(), room = newId();
		// Only the campus name gets its id appended through CONCAT, and every call reuses the same
		// park and building names, which is why the tree test finds nodes by id and not by title.
		jdbc.update("insert into base_areas (id, area_name, area_level, parent_id, sort, tenant_id, is_deleted) values"
				+ " (?, CONCAT('师校区', ?), 'AREA_LEVEL_CAMPUS', 0, 1, '000000', 0), (?, '师园区', 'AREA_LEVEL_PARK', ?, 1, '000000', 0), (?, '师楼', 'AREA_LEVEL_BUILDING', ?, 1, '000000', 0)",
			campus, campus, park, campus, building, park);
		jdbc.update("insert into base_floors (id, floor_name, area_id, building_id, park_id, campus_id, sort, tenant_id, is_deleted) values (?, '3层', ?, ?, ?, ?, 1, '000000', 0)",
			floor, building, building, park, campus);
		// bed_num records the capacity, but beds are also inserted one row each below, so a room
		// made with room(1) has exactly one bed to take.
		jdbc.update("insert into base_rooms (id, room_name, floor_id, building_id, park_id, campus_id, room_kind, bed_num, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, '1', ?, 1, '000000', 0)",
			room, "R" + room, floor, building, park, campus, beds);
		// Bed names and sort values run from 1 to beds; with beds 0 the loop adds no bed.
		for (int i = 1; i <= beds; i++) {
			jdbc.update("insert into base_beds (id, bed_name, room_id, floor_id, building_id, park_id, campus_id, sort, tenant_id, is_deleted) values (?, ?, ?, ?, ?, ?, ?, ?, '000000', 0)",
				newId(), String.valueOf(i), room, floor, building, park, campus, i);
		}
		// Callers index this array as [0] room, [1] floor and [2] building.
		return new long[]{room, floor, building};
	}

	@Test
	void teacherMovesIntoARoomWithAFreeBedAndMovesOutAgain() throws Exception {
		// A single bed, so the second teacher is refused while the first one stays.
		long[] room = room(1);
		long first = teacher("住户" + newId()), second = teacher("住户" + newId());
		// checkType is sent as 1 here; removal further down is shown to leave the same row with 0.
		assertTrue(postJson(token, "/teacherroom/submit", map("teacherId", first, "roomId", room[0], "checkType", "1")).path("success").asBoolean());

		// Filtering the page by the new room's id limits the records to this test's stay.
		JsonNode records = get(token, "/teacherroom/page?roomId=" + room[0]).path("data").path("records");
		assertEquals(1, records.size());
		JsonNode stay = records.get(0);
		// The page joins the teacher and the room chain, so the teacher number and the room, floor
		// and building names come back with the stay.
		assertEquals("T" + first, stay.path("teacherNo").asText());
		assertEquals("R" + room[0], stay.path("roomName").asText());
		assertEquals("3层", stay.path("floorName").asText());
		assertEquals("师楼", stay.path("buildingName").asText());

		// The only bed is taken, so the second teacher gets the no-free-bed message.
		assertEquals("所选房间没有可入住床位！", postJson(token, "/teacherroom/submit", map("teacherId", second, "roomId", room[0])).path("msg").asText());
		// The first teacher is refused even for a fresh two-bed room with free beds, because he
		// already has a stay.
		assertEquals("该教师已有住宿信息！", postJson(token, "/teacherroom/submit", map("teacherId", first, "roomId", room(2)[0])).path("msg").asText());

		// moving out keeps the row with check type 0 and frees the bed
		String id = stay.path("id").asText();
		// remove takes its ids as a query parameter of a form post, and map() sends an empty body.
		assertTrue(postForm(token, "/teacherroom/remove?ids=" + id, map()).path("success").asBoolean());
		// Read from the table directly, since the page no longer lists this row.
		assertEquals("0", jdbc.queryForObject("select check_type from dorm_teacher_room where id = ?", String.class, Long.valueOf(id)));
		// Stays with check type 0 drop out of the page.
		assertEquals(0, get(token, "/teacherroom/page?roomId=" + room[0]).path("data").path("records").size());
		// The freed bed now lets the second teacher in.
		assertTrue(postJson(token, "/teacherroom/submit", map("teacherId", second, "roomId", room[0])).path("success").asBoolean());

		// a teacher's own record is changed, here to another room
		String secondStay = get(token, "/teacherroom/page?roomId=" + room[0]).path("data").path("records").get(0).path("id").asText();
		long[] next = room(1);
		// Passing the stay's id makes submit update that row instead of adding one, and the
		// one-stay rule does not refuse the teacher's own record.
		assertTrue(postJson(token, "/teacherroom/submit", map("id", secondStay, "teacherId", second, "roomId", next[0])).path("success").asBoolean());
		// Checked in the table, because the update changes room_id in place on the same row.
		assertEquals(next[0], jdbc.queryForObject("select room_id from dorm_teacher_room where id = ?", Long.class, Long.valueOf(secondStay)));
	}

	@Test
	void roomTreeHangsRoomsUnderTheirFloorsAndBuildings() throws Exception {
		long[] room = room(2);
		// The tree comes back whole and unfiltered, so it may hold other tests' buildings; find
		// searches by id at any depth.
		JsonNode tree = get(token, "/teacherroom/teacherRoomTree").path("data");
		// The building is looked up anywhere in the tree, since what sits above it is not
		// asserted.
		JsonNode building = find(tree, room[2]);
		assertNotNull(building, "building in the tree");
		JsonNode floor = find(building.path("children"), room[1]);
		// Each node carries a level tag, and the room must sit under its own floor, which sits
		// under its own building.
		assertEquals("LEVEL_FLOOR", floor.path("level").asText());
		JsonNode node = find(floor.path("children"), room[0]);
		assertEquals("LEVEL_ROOM", node.path("level").asText());
		assertEquals("R" + room[0], node.path("title").asText());
	}

	/**
	 * Depth-first search over a JSON array of nodes and their children arrays. Ids are compared as
	 * text, so it works whether they are serialized as numbers or strings. A node without children
	 * yields a missing node, which iterates as empty and ends the recursion; null means the id is
	 * absent.
	 */
	private static JsonNode find(JsonNode nodes, long id) {
		for (JsonNode node : nodes) {
			if (String.valueOf(id).equals(node.path("id").asText())) {
				return node;
			}
			JsonNode below = find(node.path("children"), id);
			if (below != null) {
				return below;
			}
		}
		return null;
	}

	@Test
	void teachersAreNodesUnderTheirSuperiorAndAParentGoesOnlyAfterItsChildren() throws Exception {
		// A unique tag in both names lets list with queryKey return only this test's nodes.
		String tag = "层级" + newId();
		long boss = teacher(tag + "主任"), staff = teacher(tag + "干事");
		// Without a parentId the node becomes a root, which detail later reads back as parentId 0.
		assertTrue(postJson(token, "/teachertree/submit", map("teacherId", boss)).path("success").asBoolean());
		assertTrue(postJson(token, "/teachertree/submit", map("teacherId", staff, "parentId", boss)).path("success").asBoolean());
		// An empty body is refused for the missing teacher id.
		assertEquals("教师ID不能为空", postJson(token, "/teachertree/submit", map()).path("msg").asText());

		// page by parentId lists only the direct children, with names joined for both the child
		// and its parent.
		JsonNode page = get(token, "/teachertree/page?parentId=" + boss).path("data").path("records");
		assertEquals(1, page.size());
		assertEquals(tag + "干事", page.get(0).path("teacherName").asText());
		assertEquals(tag + "主任", page.get(0).path("parentName").asText());
		assertEquals("0", get(token, "/teachertree/detail?teacherId=" + boss).path("data").path("parentId").asText());
		// list with the tag returns the one root with the staff node nested under it, not two flat
		// entries.
		JsonNode list = get(token, "/teachertree/list?queryKey=" + tag).path("data");
		assertEquals(1, list.size());
		assertEquals(String.valueOf(staff), list.get(0).path("children").get(0).path("id").asText());

		// the node id is the teacher id: submitting again moves him
		assertTrue(postJson(token, "/teachertree/submit", map("teacherId", staff, "parentId", 0)).path("success").asBoolean());
		// parentId 0 moved the staff node to the root, so the boss has no children now.
		assertEquals(0, get(token, "/teachertree/page?parentId=" + boss).path("data").path("records").size());
		// Put back under the boss so that the removal order can be tested.
		assertTrue(postJson(token, "/teachertree/submit", map("teacherId", staff, "parentId", boss)).path("success").asBoolean());

		// Removing a node that still has a child fails with the children-first message.
		JsonNode refused = postForm(token, "/teachertree/remove?ids=" + boss, map());
		assertFalse(refused.path("success").asBoolean());
		assertEquals("请先删除子节点!", refused.path("msg").asText());
		// The answer's message includes the number of rows removed, one here.
		assertTrue(postForm(token, "/teachertree/remove?ids=" + staff, map()).path("msg").asText().contains("删除1条"));
		assertTrue(postForm(token, "/teachertree/remove?ids=" + boss, map()).path("success").asBoolean());
		// Both nodes are gone, so the tag matches nothing.
		assertEquals(0, get(token, "/teachertree/list?queryKey=" + tag).path("data").size());
	}

}
