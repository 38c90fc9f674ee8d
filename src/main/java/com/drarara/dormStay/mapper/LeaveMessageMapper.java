package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.LeaveMessage;
import com.drarara.dormStay.vo.LeaveMessageVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 宿管留言 Mapper 接口
 */
public interface LeaveMessageMapper extends BaseMapper<LeaveMessage> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param leaveMessage
	 * @return
	 */
	List<LeaveMessageVO> selectLeaveMessagePage(IPage page, @Param("query") LeaveMessageVO leaveMessage);

}
