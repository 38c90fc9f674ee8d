/*
 * Data access for InoutSendMsg rows: BaseMapper's generic CRUD plus a paged VO query whose filter
 * object is bound under the name query.
 */
package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutSendMsg;
import com.drarara.dormInOut.vo.InoutSendMsgVO;
import com.drarara.dormItory.baseInOut.vo.ItoryAlarmVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 消息推送表 Mapper 接口
 *
 */
public interface InoutSendMsgMapper extends BaseMapper<InoutSendMsg> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutSendMsg
	 * @return
	 */
	List<InoutSendMsgVO> selectInoutSendMsgPage(IPage page, @Param("query") InoutSendMsgVO inoutSendMsg);

	/**
	 * Takes no arguments and yields rows of ItoryAlarmVO, a view type from another package;
	 * MyBatis hands back an empty list, not null, when nothing matches.
	 */
	List<ItoryAlarmVO> queryList();

}
