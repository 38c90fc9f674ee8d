/*
 * Service contract for per-bed inspection results on BasicService over InspectionBed. It offers a
 * bed registration entry point, lookups by room and by inspection, and Excel rows. Scoring helpers
 * turn an id plus an item id into a score, and a total into a level. getPointsLevel also takes an
 * operationCode, so the same score can map to different levels depending on that code.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormStay.excel.template.InspectionBedTemplate;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 服务类
 *

 */
public interface IInspectionBedService extends BasicService<InspectionBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionBed
	 * @return
	 */
	IPage<InspectionBedVO> selectInspectionBedPage(IPage<InspectionBedVO> page, InspectionBedVO inspectionBed);

	R bedRegister(InspectRegisterDTO inspectionBed);

	List<InspectionBed> getBedInspectDetail(Long roomId);

	/**
	 * These ids are primitive long, so callers cannot pass null here, unlike the Long ids of
	 * queryByRoomId.
	 */
	InspectionBed selectByInspectionId(long hotelId, long inspectionId);
	List<InspectionBedVO> queryByRoomId(Long roomId, Long inspectionId);

	/**
	 * 查询楼层宿舍的房间和床位信息
	 * @param roomId
	 * @return
	 */
	List<InspectionBedVO> queryStuBedByRoomId(Long roomId);

	List<InspectionBedTemplate> queryInspectionBedExcelList(InspectionBedVO queryInspectionBed);

	/**
	 * 个人某一项的得到多少分
	 *
	 * @param id
	 * @return
	 */
	int getPersonalScore(int id, int itemId);

	/**
	 * 根据个人总分获得评定等级
	 *
	 * @param personalScore
	 * @return
	 */
	String getPointsLevel(int personalScore, int operationCode);

	/**
	 * 获取指定学生的查寝列表
	 * @param bladeUserId
	 * @return
	 */
	List<Map<String, String>> getStudentInspectionList(Long bladeUserId);
}
