/*
 * Service contract for bed checks, built on BasicService over Bedcheck. It drills down from
 * buildings to floors, rooms and students for a check date, and changes one record's check type.
 * It also rolls up counts, unchecked students and per-dept totals. Building ids, area codes and
 * check dates travel as Strings, while floor and room ids are Longs.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormDaily.entity.Bedcheck;
import com.drarara.dormDaily.vo.BedcheckCountVO;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.BedcheckVO;
import com.drarara.dormDaily.vo.DeptCheckCountVO;
import com.drarara.dormDaily.vo.RoomCheckVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 *  服务类
 *
 */
public interface IBedcheckService extends BasicService<Bedcheck> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param bedcheck
	 * @return
	 */
	IPage<BedcheckVO> selectBedcheckPage(IPage<BedcheckVO> page, BedcheckVO bedcheck);

	List<Areas> queryBuildingList(String areaCode);

	String queryUserType();

	List<Floors> queryFloorList(String buildingId, Long userId);

	List<RoomCheckVO> queryRoomList(String buildingId, Long floorId, String areaCode);

	List<BedcheckVO> queryStuList(String checkDate, Long roomId, String areaCode);

	BedcheckCountVO queryCount(BedcheckQueryVO record);

	/**
	 * The result is a boxed Boolean, so a null is possible and callers should not unbox it without
	 * checking.
	 */
	Boolean editCheckType(BedcheckVO bedcheck);

	List<BedcheckVO> queryUnStuList(BedcheckQueryVO record);

	List<DeptCheckCountVO> deptContList(BedcheckQueryVO query);

	RoomCheckVO queryRoomDetail(String checkDate, Long id,String areaCode);
}
