/*
 * Builds message reception records and appends them to a caller-supplied list rather than sending
 * anything itself; each record gets a fixed classify value and uses the title as both name and
 * title.
 */
package com.drarara.custom.util;

import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.List;

/**
 * 发送消息工具类
 */
public class SendMessageUtils {

	/**
	 * Adds one record for stuNo; the list must be mutable, and unlike sendMsgList this sets no app
	 * address key.
	 */
	public static void sendMsg(List<MessageReceptionVO> messageReceptionList,String sendType,String title,String content,String stuNo){
		MessageReceptionVO messageReceptionVO=new MessageReceptionVO();
		messageReceptionVO.setClassify("drarara-dorm-stay");
		messageReceptionVO.setContent(content);
		messageReceptionVO.setSendType(sendType);
		messageReceptionVO.setName(title);
		messageReceptionVO.setTitle(title);
		messageReceptionVO.setPersonNo(stuNo);
		messageReceptionList.add(messageReceptionVO);
	}

	/**
	 * Adds one record per entry, so an empty teaList adds nothing and repeated numbers give
	 * repeated records.
	 */
	public static void sendMsgList(List<MessageReceptionVO> messageReceptionList,String sendType,String title,String content,List<String> teaList){
		for (String teacherStr : teaList) {
			MessageReceptionVO messageReceptionVO=new MessageReceptionVO();
			messageReceptionVO.setClassify("drarara-dorm-stay");
			messageReceptionVO.setContent(content);
			messageReceptionVO.setSendType(sendType);
			messageReceptionVO.setName(title);
			messageReceptionVO.setTitle(title);
			messageReceptionVO.setPersonNo(teacherStr);
			messageReceptionVO.setAddrKeyAPP("ITORY_MSSAGE_ADDR");
			messageReceptionList.add(messageReceptionVO);
		}
	}
}
