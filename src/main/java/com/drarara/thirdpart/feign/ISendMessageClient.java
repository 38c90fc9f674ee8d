/*
 * Declares the message-sending calls of the drarara-thirdpart service as a Spring Cloud OpenFeign
 * client. Feign generates the implementation and looks the service up by that name. The contextId
 * keeps this client's configuration apart from other clients of the same service. Results come
 * back wrapped in the framework's R.
 */
package com.drarara.thirdpart.feign;

import com.drarara.thirdpart.vo.MessageReceptionVO;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

import java.util.List;
import java.util.Map;

/**
 * 消息发送 Feign接口（服务 drarara-thirdpart）
 */
@FeignClient(value = "drarara-thirdpart", contextId = "sendMessageClient")
public interface ISendMessageClient {

	String API_PREFIX = "/client/sendMessage";

	/** 可用的发送方式（CODE/NAME） */
	@GetMapping(API_PREFIX + "/getSendTypeList")
	R<List<Map<String, String>>> getSendTypeList();

	/** 批量发送消息 */
	@PostMapping(API_PREFIX + "/sendMessageList")
	R sendMessageList(@RequestBody List<MessageReceptionVO> messageReceptionList);

	/** 发送一条消息 */
	@PostMapping(API_PREFIX + "/sendMessageOne")
	R sendMessageOne(@RequestBody MessageReceptionVO messageReception);

}
