package com.drarara.dormDaily;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The buildings a notice is shown in (/noticebuilding): publishing replaces the notice's buildings; approval needs the id.
 */
class NoticeBuildingControllerTest extends DailyTestBase {

	private static String token;

	@BeforeAll
	static void signIn() throws Exception {
		token = admin(newId(), "/noticebuilding/saveNoticBuild", "/noticebuilding/getBuildingDetail", "/noticebuilding/noticeCheck");
	}

	@Test
	void publishingReplacesTheNoticesBuildings() throws Exception {
		long notice = newId();
		long a = newId(), b = newId(), c = newId();
		assertTrue(ok(postJson(token, "/noticebuilding/saveNoticBuild", kv("noticeId", notice, "buildingIds", a + "," + b))));
		assertEquals(new HashSet<>(Arrays.asList(a + "", b + "")),
			new HashSet<>(Arrays.asList(get(token, "/noticebuilding/getBuildingDetail?noticeId=" + notice).path("data").path("buildingIds").asText().split(","))));
		assertTrue(ok(postJson(token, "/noticebuilding/saveNoticBuild", kv("noticeId", notice, "buildingIds", String.valueOf(c)))));
		assertEquals(String.valueOf(c), get(token, "/noticebuilding/getBuildingDetail?noticeId=" + notice).path("data").path("buildingIds").asText());
		assertTrue(ok(postJson(token, "/noticebuilding/saveNoticBuild", kv("noticeId", notice))));
		assertEquals("", get(token, "/noticebuilding/getBuildingDetail?noticeId=" + notice).path("data").path("buildingIds").asText());
	}

	@Test
	void anApprovalNeedsTheId() throws Exception {
		assertEquals("ID不能为空", postJson(token, "/noticebuilding/noticeCheck", kv("noticeId", newId())).path("msg").asText());
	}

}
