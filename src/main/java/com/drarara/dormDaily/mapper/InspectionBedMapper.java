package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormStay.excel.template.InspectionBedTemplate;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 宿舍检查床位 Mapper 接口
 *
 */
public interface InspectionBedMapper extends BaseMapper<InspectionBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inspectionBed
	 * @return
	 */
	List<InspectionBedVO> selectInspectionBedPage(IPage page, @Param("query") InspectionBedVO inspectionBed);

	/**
	 * 根据宿舍检查记录id以及床位id获取床位信息
	 * @param inspectionId
	 * @param bedId
	 * @return
	 */
	InspectionBed selectByInspectionId(long inspectionId,long bedId);

	/**
	 * 查询宿舍床位
	 * @param roomId
	 * @param bedId
	 * @return
	 */
	List<InspectionBedVO> queryByRoomId(Long roomId, Long bedId);

	/**
	 * 根据宿舍查询对应宿舍床位
	 * @param roomId
	 * @return
	 */
	List<InspectionBedVO> queryStuBedByRoomId(Long roomId);

	/**
	 * 根据检查表单查询宿舍检查细节
	 * @param inspection
	 * @return
	 */
	List<InspectionBedTemplate> selectInspectionBedList(@Param("query") InspectionBedVO inspection);

	List<Map<String, String>> getStudentInspectionList(Long studentId);
}
