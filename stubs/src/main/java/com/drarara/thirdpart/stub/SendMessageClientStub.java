/*
 * Stand-in: server side of com.drarara.thirdpart.feign.ISendMessageClient (third-party integration service,
 * drarara-thirdpart), which hands messages to outside messaging platforms. Plain stand-in: the send types
 * come from the setting drarara.stub.message.send-types (CODE:NAME pairs, comma separated) and each message
 * is written to the log and counted as sent.
 */
package com.drarara.thirdpart.stub;

import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Slf4j
@Primary
@Component
public class SendMessageClientStub implements ISendMessageClient {

	@Value("${drarara.stub.message.send-types:APP:APP消息}")
	private String sendTypes;

	@Override
	public R<List<Map<String, String>>> getSendTypeList() {
		List<Map<String, String>> list = new ArrayList<>();
		for (String pair : sendTypes.split(",")) {
			if (pair.trim().isEmpty()) {
				continue;
			}
			String[] codeName = pair.trim().split(":", 2);
			Map<String, String> map = new HashMap<>(2);
			map.put("CODE", codeName[0]);
			map.put("NAME", codeName.length > 1 ? codeName[1] : codeName[0]);
			list.add(map);
		}
		return R.data(list);
	}

	@Override
	public R sendMessageList(List<MessageReceptionVO> messageReceptionList) {
		if (messageReceptionList != null) {
			messageReceptionList.forEach(this::sendMessageOne);
		}
		return R.success("发送成功");
	}

	@Override
	public R sendMessageOne(MessageReceptionVO messageReception) {
		log.info("message stand-in: sendType={} to {}({}) title={} content={}", messageReception.getSendType(),
			messageReception.getName(), messageReception.getPersonNo(), messageReception.getTitle(), messageReception.getContent());
		return R.success("发送成功");
	}

}
