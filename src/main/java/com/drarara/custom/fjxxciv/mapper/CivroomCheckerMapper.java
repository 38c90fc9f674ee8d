package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.vo.CivroomCheckerVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;
import java.util.Map;

/**
 * 文明宿舍检查人 Mapper 接口
 */
public interface CivroomCheckerMapper extends BaseMapper<CivroomChecker> {

	/**
	 * 自定义分页
	 */
	List<CivroomCheckerVO> selectCivroomCheckerPage(IPage page, @Param("query") CivroomCheckerVO civroomChecker);

	/**
	 * 详情
	 */
	CivroomCheckerVO getDetail(Long id);

	/**
	 * 有权限的楼栋
	 */
	List<Map<String, Object>> selectBuildingList(String sql);

	/**
	 * 有权限的宿舍
	 */
	List<Map<String, Object>> selectRoomList(Long userId, Long floorId, Integer checked, String today, String sql, String roomName, String checkType, Long buildingId);

	/**
	 * 检查情况
	 */
	Map<String, Object> selectCheckRoomSituation(Long userId, String today, String sql, String checkType);

	/**
	 * 有权限的楼层
	 */
	List<Floors> queryFloorList(Long buildingId, String sql);

	/**
	 * 全部宿舍
	 */
	List<Map<String, Object>> getAllRoom(Long userId, Long roomId, Integer checked, String today, String sql);

	/**
	 * 是否教师
	 */
	Integer queryIsTeacher(Long userId);
}
