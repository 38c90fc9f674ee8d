package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Beds;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Rooms;
import com.drarara.basedata.vo.AreasVO;
import com.drarara.basedata.vo.FloorsVO;
import com.drarara.basedata.vo.RoomsVO;
import com.drarara.dormStay.dto.StudentCollectDTO;
import com.drarara.dormStay.entity.StudentCollect;
import com.drarara.dormStay.vo.StudentCollectVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springblade.core.datascope.annotation.DataAuth;
import org.springblade.core.datascope.enums.DataScopeEnum;

/**
 * 学生日常归寝汇总表 Mapper 接口
 */
public interface StudentCollectMapper extends BaseMapper<StudentCollect> {

	/**
	 * 分页查询日常归寝列表
	 * @param page 分页
	 * @param query 请求选项VO
	 * @return
	 */
	@DataAuth(type = DataScopeEnum.ROOM_MANAGER)
	List<StudentCollectVO> selectStudentCollectVOPage(IPage page, @Param("query") StudentCollectVO query);

	/**
	 * @param studentCollectDTO 请求选项DTO
	 * @Description 查询日常归寝专业年级班级树形结构数据
	 * @return
	 */
	List<com.drarara.basedata.entity.Class> queryStudentCollectClass(@Param("query") StudentCollectDTO studentCollectDTO);

	/**
	 * @param  queryKey 请求选项queryKey
	 * @param teacherId 教师Id
	 * @Description 根据教师Id查询日常归寝数据
	 * @return
	 */
	List<StudentCollectVO> queryStudentCollect(long teacherId, String queryKey);

	/**
	 * @param  classId 班级Id
	 * @Description 根据班级Id查询日常归寝数据
	 * @return
	 */
	List<StudentCollectVO> queryStudentCollectByClassId(long classId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询beds
	 */
	List<Beds> queryBedsByTeacherId(long teacherId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询Rooms
	 */
	List<Rooms> queryRoomsByTeacherId(long teacherId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询Floors
	 */
	List<Floors> queryFloorsByTeacherId(long teacherId);

	/**
	 * @param teacherId
	 * @return 根据teacherId查询Areas
	 */
	List<Areas> queryAreasByTeacherId(long teacherId);

	/**
	 * @param classId
	 * @param studentCollectDTO
	 * @return 根据classId查询rooms
	 */
	List<RoomsVO> queryRoomsByClassId(long classId, @Param("query") StudentCollectDTO studentCollectDTO);

	/**
	 *  根据roomId、classId查询归寝数据
	 * @param roomId
	 * @param classId
	 * @param studentCollectDTO
	 * @return
	 */
	List<StudentCollectVO> getCollectByRoomIdAndClassId(long roomId, long classId, @Param("query") StudentCollectDTO studentCollectDTO);

	/**
	 * @param studentId
	 * @return 根据studentId查询收寝数据汇总
	 */
	Map getCollectInfoByStudentId(@Param("query") Long studentId);

	/**
	 *  获取收寝列表数据
	 * @param studentCollectDTO
	 * @return
	 */
	List<StudentCollectVO> getCollectList(@Param("query") StudentCollectDTO studentCollectDTO, @Param("list") List<Long> classIdList);

	/**
	 *  获取未收寝列表数据
	 * @param studentCollectDTO
	 * @return
	 */
	List<StudentCollectVO> getNoCollectList(@Param("query") StudentCollectDTO studentCollectDTO, @Param("list") List<Long> classIdList);

    /**
	 * 查询住宿信息-学生正常归寝情况汇总专业年级班级树形结构数据
	 *
	 * @return
	 */
	List<Map<String, Object>> queryDormClassTree(String key, Long days);

	/**
	 * 根据性别查询区域树（校区、园区、楼宇）
	 */
	List<AreasVO> queryAreasTreeList(String sex);

	/**
	 * 根据区域、性别查询床位
	 */
	List<Beds> queryBedSexTree(Long areaId, String sex);

	/**
	 * 根据区域、性别查询房间
	 */
	List<RoomsVO> queryRoomsSexTreeList(Long areaId, String sex);

	/**
	 * 根据区域、性别查询楼层
	 */
	List<FloorsVO> queryFloorsSexTreeList(Long areaId, String sex);
}
