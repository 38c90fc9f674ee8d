/*
 * Declares MyBatis-Plus mapper methods for StudentbedCheckout rows beyond BaseMapper's CRUD, each
 * bound by name to SQL defined outside this interface. Besides paged and id-keyed checkout
 * queries, it reads Student, GraduateCheckout and bed VO rows. Some results come back as raw Maps
 * whose keys are the column aliases of the SQL.
 */
package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 学生退宿表 Mapper 接口
 *
 */
public interface StudentbedCheckoutMapper extends BaseMapper<StudentbedCheckout> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedCheckout
	 * @return
	 */
	List<StudentbedCheckoutVO> selectStudentbedCheckoutPage(IPage page, StudentbedCheckoutVO studentbedCheckout);

	List<StudentbedCheckoutVO> selectCheckoutVoPage(IPage page, @Param("query") StudentbedCheckoutVO studentbedCheckoutVO);

	List<StudentbedCheckoutVO> selectCheckoutPage(IPage page, @Param("query") StudentbedCheckoutVO studentbedCheckout);

	List<StudentbedCheckoutVO> queryDetailList(Long id);

	List<Map> checkStudentBed(Long id);

	/**
	 * If this is mapped as an update statement, the int is MyBatis's count of affected rows. The
	 * keepBed value is passed as a String, not a boolean.
	 */
	int recallStudentBed(Long id, Long bedId, String keepBed);

	void clearUpdate(Long id);

	Student queryStudent(Long studentId);

	StudentbedVO queryBed(Long bedId);

	/** 获取审批流启用状态 */
	Map checkInOutEnable();
	/** 检测当前是否有审批流 */
	List<StudentbedCheckout> queryNewOne(Long studentId);

	GraduateCheckout queryGraduateCheckout(Long id);

	void updateGraduateCheckout(Long id);

	List<Student> getStudentNoAndId();

    List<StudentbedCheckoutVO> selectCheckOutFinishedList(String studentNo);
}
