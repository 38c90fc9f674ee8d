/*
 * The first test saves a register with one person and reads the detail back, expecting the card
 * number not to be shown as sent. It then adds a supplement and calls the list, tree and building
 * endpoints. The second test draws a card back with cardBack and uploads it to getCodeContent,
 * expecting both labelled values read out. Bytes that are no image must fail.
 */
package com.drarara.dormStay;

import com.fasterxml.jackson.databind.JsonNode;
import org.junit.jupiter.api.Test;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class ApiRegisterControllerTest extends StayData {

	@Test
	void registerWithPeopleIsSavedAndShownWithTheIdCardMasked() throws Exception {
		String token = admin("sbapireg");
		long[] d = dorm("1");
		String remark = "R" + newId();
		String card = "350100200001011234";
		ok(postJson(token, "/v1/api/dorm/register/save", Map.of("buildingId", String.valueOf(d[2]), "registerType", "1", "remark", remark,
			"peopleList", List.of(Map.of("registerName", "访客", "idCard", card)))));
		Long id = jdbc.queryForObject("select id from dorm_register_info where remark = ?", Long.class, remark);
		// One person in the list gives one dorm_register_people row tied to the register's id.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_register_people where register_id = ?", Integer.class, id));

		JsonNode detail = get(token, "/v1/api/dorm/register/detail?id=" + id);
		ok(detail);
		assertEquals(remark, detail.path("data").path("remark").asText(), detail.toString());
		String shown = detail.path("data").path("peopleList").get(0).path("idCard").asText();
		// Only checks the shown value differs from the stored one; the masking format is not
		// pinned down.
		assertFalse(shown.equals(card), detail.toString());

		ok(postJson(token, "/v1/api/dorm/register/saveAdd", Map.of("registerId", String.valueOf(id), "remark", "补充")));
		// saveAdd attaches a supplement row to the register by registerId.
		assertEquals(1, jdbc.queryForObject("select count(1) from dorm_register_add where register_id = ?", Integer.class, id));

		ok(get(token, "/v1/api/dorm/register/selectRegisterList?current=1&size=10&buildingId=" + d[2]));
		ok(get(token, "/v1/api/dorm/register/tree"));
		ok(get(token, "/v1/api/dorm/register/getBuildingList"));
	}

	/** the back of an identity card: its two labelled lines drawn in a CJK font */
	private static byte[] cardBack(String authority, String period) throws Exception {
		BufferedImage image = new BufferedImage(900, 220, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 900, 220);
		g.setColor(Color.BLACK);
		// Needs a font with CJK glyphs for the labels to be drawn at all.
		g.setFont(new Font("WenQuanYi Zen Hei", Font.PLAIN, 40));
		// Label, a space, then the value; the test expects only the value back in each field.
		g.drawString("签发机关 " + authority, 40, 80);
		g.drawString("有效期限 " + period, 40, 160);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Written as PNG, matching the file name given to the upload.
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	@Test
	void idCardBackIsReadByTheOcrPlatform() throws Exception {
		String token = admin("sbapiocr");
		JsonNode answer = upload(token, "/v1/api/dorm/register/getCodeContent", cardBack("南山市公安局", "2021.03.04-2041.03.04"), "card.png");
		ok(answer);
		assertEquals("南山市公安局", answer.path("data").path("issueAuthority").asText(), answer.toString());
		assertEquals("2021.03.04-2041.03.04", answer.path("data").path("validPeriod").asText(), answer.toString());
		// a file that is no image is refused by the platform
		JsonNode broken = upload(token, "/v1/api/dorm/register/getCodeContent", "no image".getBytes(), "card.png");
		assertFalse(broken.path("success").asBoolean(), broken.toString());
	}
}
