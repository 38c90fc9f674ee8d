package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.Civilized;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.vo.CivilizedFlowVO;
import com.drarara.dormStay.vo.CivilizedVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 文明寝室信息 Mapper 接口
 *
 */
public interface CivilizedMapper extends BaseMapper<Civilized> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param civilized
	 * @return
	 */
	List<CivilizedVO> selectCivilizedPage(IPage page, @Param("query") CivilizedVO civilized);

	/**
	 * 根据房间id查询文明寝室信息
	 * @param batchId
	 * @param roomId
	 * @return
	 */
	List<Civilized> queryByRoomId(Long batchId, Long roomId);

	/**
	 * These three counts share one shape: a room, a time window as strings, and the beds that
	 * limit which records count.
	 */
	int queryDiscipline(Long roomId, String startTime, String endTime, List<Long> bedIds);
	int queryInspectionRoom(Long roomId, String startTime, String endTime, List<Long> bedIds);
	int queryInspectionBed(Long roomId, String startTime, String endTime, List<Long> bedIds);

	/**
	 * Looks up the room of the given student.
	 */
	CivilizedVO getMyRoom(Long stuId);

	CivilizedVO getRoomById(Long id);

	/**
	 * Average inspection score of a room within the window; Double allows null when no rows match.
	 */
	Double queryByScore(String roomId, String startTime, String endTime);

	/**
	 * Names of the users administering the building.
	 */
	List<String> queryBuildingAdmin(Long buildingId);

	List<CivilizedFlowVO> getFlowList(Long civilizedId);

	/**
	 * Ids of the rooms whose name matches the keyword.
	 */
	List<Long> queryRoomIdlist(String queryKey);

	List<CivilizedExportTemplate> exportExcelByQuery(@Param("query")CivilizedVO civilized);
	/**
	 * 查询开始时间
	 * @return 开始时间
	 */
	String queryStartTime(String schoolYear, String schoolTerm);
}
