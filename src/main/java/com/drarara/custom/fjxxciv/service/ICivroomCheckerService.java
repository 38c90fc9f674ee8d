package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.custom.fjxxciv.entity.CivroomChecker;
import com.drarara.custom.fjxxciv.vo.CivroomCheckerVO;
import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

import java.util.List;
import java.util.Map;

/**
 * 文明宿舍检查人 服务类
 */
public interface ICivroomCheckerService extends BasicService<CivroomChecker> {

	/**
	 * 自定义分页
	 */
	IPage<CivroomCheckerVO> selectCivroomCheckerPage(IPage<CivroomCheckerVO> page, CivroomCheckerVO civroomChecker);

	/**
	 * 详情
	 */
	CivroomCheckerVO getDetail(Long id);

	/**
	 * 查询有权限的楼栋及宿舍
	 */
	R queryRooms(String userType, String roomName, String checkType);

	/**
	 * 查询检查情况
	 */
	R<Map<String, Object>> selectCheckRoomSituation(String userType, String checkType);

	/**
	 * 查询有权限的楼层
	 */
	List<Floors> queryFloorList(String userType, Long buildingId);

	/**
	 * 查询楼层下的宿舍
	 */
	R selectFloorRoomList(String userType, Long floorId, Integer checked, String checkType);

	/**
	 * 查询全部宿舍
	 */
	List<Map<String, Object>> getAllRoom(String userType, Long roomId, Integer checked);
}
