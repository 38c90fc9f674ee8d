package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.RoomCheck;
import org.apache.ibatis.annotations.Param;

import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.RoomCheckVO;
import com.drarara.dormStudent.entity.DormStudent;
import java.util.List;

/**
 * RoomCheck Mapper 接口
 */
public interface RoomCheckMapper extends BaseMapper<RoomCheck> {

	/**
	 * 宿舍的检查记录
	 */
	RoomCheck queryByRoomId(Long roomId);

	/**
	 * 关注宿舍
	 */
	Boolean saveRoomFocus(Long roomId);

	/**
	 * 取消关注宿舍
	 */
	Boolean delRoomFocus(Long roomId);

	/**
	 * 当前学生(检查员)信息
	 */
	DormStudent queryStudent(Long userId);

	/**
	 * 宿舍分页
	 */
	List<RoomCheckVO> selectRoomPage(IPage page, @Param("query") BedcheckQueryVO query);
}
