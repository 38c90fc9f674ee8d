/*
 * Stand-in: the payment platform that custom JskfServiceImpl sends accommodation fee orders to (pay type "1" of
 * CHOOSE_DORM_PAY_TYPE), through the setting JSKF_PAY_URL. A billing stand-in: it collects nothing, every order stays
 * unpaid. GET /stub/pay/api/standard/get_token answers {code: "200", data: {return_data: token}}.
 * POST /stub/pay/api/standard/forward (JSON {apiname, biz_content: {data}}): "api" keeps the order data.orderNoOut with
 * its payAmount; "queryOrder" answers data.return_data {payAmount, amountPaid: 0} for a kept order, code "404" for
 * another; "cancelWaitOrder" drops the order; a "refund" is refused, as nothing was paid. Answer: {code, msg, data}.
 */
package com.drarara.stub.pay;

import com.alibaba.fastjson.JSONObject;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@RestController
@RequestMapping("/stub/pay/api/standard")
public class PayPlatformServerStub {

	private final Map<String, Object> orders = Collections.synchronizedMap(new HashMap<>());

	@GetMapping("/get_token")
	public String token() {
		JSONObject data = new JSONObject();
		data.put("return_data", UUID.randomUUID().toString());
		return answer("200", "成功", data);
	}

	@PostMapping("/forward")
	public String forward(@RequestBody String body) {
		JSONObject request = JSONObject.parseObject(body);
		JSONObject data = request.getJSONObject("biz_content").getJSONObject("data");
		String orderNo = data.getString("orderNoOut");
		switch (String.valueOf(request.getString("apiname"))) {
			case "api":
				orders.put(orderNo, data.get("payAmount"));
				return answer("200", "下单成功", orderNo);
			case "queryOrder":
				if (!orders.containsKey(orderNo)) {
					return answer("404", "订单不存在", null);
				}
				JSONObject order = new JSONObject();
				order.put("payAmount", orders.get(orderNo));
				order.put("amountPaid", 0);
				JSONObject answer = new JSONObject();
				answer.put("return_data", order);
				return answer("200", "成功", answer);
			case "cancelWaitOrder":
				orders.remove(orderNo);
				return answer("200", "订单已关闭", orderNo);
			default:
				return answer("500", "订单未缴费，不能退款", null);
		}
	}

	private static String answer(String code, String msg, Object data) {
		JSONObject answer = new JSONObject();
		answer.put("code", code);
		answer.put("msg", msg);
		answer.put("data", data);
		return answer.toJSONString();
	}

}
