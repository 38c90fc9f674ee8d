/*
 * Stand-in: the dorm electricity control platform (电控) that dormInOut UnusualRecordServiceImpl.sendVerify tells
 * whether a room is occupied, through the setting DORM_ELECTRIC_INTERFACE (POST form: appid, roomverify, timestamp,
 * existpeople, enablestate, sign; sign = Pboc3desmac over the other fields with the key DORM_ELECTRIC_SIGN).
 * It checks the sign with that key and keeps the last state told for each room number; GET
 * /stub/electric/rooms/{roomverify} shows it. Answer: JSON {opresult: "1" accepted | "0" refused, opmsg}.
 */
package com.drarara.stub.electric;

import com.alibaba.fastjson.JSONObject;
import com.drarara.dormInOut.util.Pboc3desmac;
import org.springblade.system.cache.SysCache;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RestController
@RequestMapping("/stub/electric")
public class ElectricControlServerStub {

	private final Map<String, Map<String, String>> rooms = new ConcurrentHashMap<>();

	@PostMapping("/notify")
	public String notifyRoom(@RequestParam Map<String, String> form) {
		JSONObject answer = new JSONObject();
		String sign = form.get("sign");
		if (sign == null || !sign.equals(Pboc3desmac.sign(form, SysCache.getParamByKey("DORM_ELECTRIC_SIGN")))) {
			answer.put("opresult", "0");
			answer.put("opmsg", "签名错误");
			return answer.toJSONString();
		}
		rooms.put(form.get("roomverify"), new HashMap<>(form));
		answer.put("opresult", "1");
		answer.put("opmsg", "成功");
		return answer.toJSONString();
	}

	@GetMapping("/rooms/{roomverify}")
	public Map<String, String> room(@PathVariable String roomverify) {
		return rooms.get(roomverify);
	}

}
