/*
 * Declares database access for StudentbedCheckin records on top of BaseMapper CRUD. Paged queries
 * take an IPage first and a VO, mostly bound as "query". Single-value lookups by bed, room or
 * check-in id return strings or one VO. An export query takes a list of student ids.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.template.StudentbedChangeVOExportTemplate;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.vo.ChangeTypeVO;
import com.drarara.dormStay.vo.StudentbedChangeVO;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 选床登记 Mapper 接口
 *
 */
public interface StudentbedCheckinMapper extends BaseMapper<StudentbedCheckin> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param query
	 * @return
	 */
	List<StudentbedCheckinVO> selectStudentbedCheckinPage(IPage page, StudentbedCheckinVO query);
	
	List<StudentbedCheckinVO> selectCheckinVoPage(IPage page,  @Param("query") StudentbedCheckinVO query);
	
	/**
	 * 学生个人信息中心分页查询
	 * @param page
	 * @param studentbedCheckinVO
	 * @return
	 */
	List<StudentbedCheckinVO> selectCheckinPage(IPage page,  @Param("query") StudentbedCheckinVO studentbedCheckinVO);
	//查询调床表分页
	List<StudentbedChangeVO> selectStudentbedChangePage(IPage<StudentbedChangeVO> page, @Param("query") StudentbedChangeVO studentbedChangeVO, @Param("sql")String sql);
	/**
	 * 查询学生最新一条办理成功的选床信息
	 * @param id
	 * @return
	 */
	List<StudentbedCheckin> queryNewOne(Long id);

	/**
	 * getTypeList takes no argument. queryBedInfo and queryRoomCost each return one String, so
	 * MyBatis throws TooManyResultsException if their statement yields more than one row.
	 */
	List<ChangeTypeVO> getTypeList();
	String queryBedInfo(Long bedId);
	String queryRoomCost(Long roomId);
	/*
	查询该办结学生最后一次调床信息
	 */
	List<Long> getCheckinId(Long studentId,Long bedId);


	/**
	 * A single unannotated simple parameter, so MyBatis binds it under any name the statement
	 * uses.
	 */
	StudentbedCheckinVO flowCheckInDetail(Long instudentcheckin);

	/**
	 * 根据申请id清理异常信息
	 * @param id
	 */
	void clearUpdate(Long id);

	/**
	 * 根据学号查询办结的选床信息
	 * @param studentNo
	 * @return
	 */
	List<StudentbedCheckinVO> selectCheckinFinishedList(String studentNo);

	/**
	 * The id list is bound as "stuIDs", which is the name the statement must use to iterate it.
	 */
	List<StudentbedChangeVOExportTemplate> selectStudentIdsChange(@Param("stuIDs")List<String> studentIds);
}
