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
 *  Mapper 接口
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

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedCheckout
	 * @return
	 */
	List<StudentbedCheckoutVO> selectCheckoutVoPage(IPage page, @Param("query") StudentbedCheckoutVO studentbedCheckout);

	/**
	 * 退宿审批分页
	 *
 	 * @param page
	 * @param studentCheckout
	 * @return
	 */
	List<StudentbedCheckoutVO> selectCheckoutPage(IPage page, @Param("query") StudentbedCheckoutVO studentCheckout);

	/**
	 * 根据申请ID查询退宿学生列表
	 *
 	 * @param applyId
	 * @return
	 */
	List<StudentbedCheckoutVO> queryDetailList(Long applyId);

	/**
	 * 退宿前验证学生床位是否存在
	 *
 	 * @param studentId
	 * @return
	 */
	List<Map> checkStudentBed(Long studentId);

	/**
	 * 清除学生床位关系
	 *
	 * @param studentId
	 * @return
	 */
	int recallStudentBed(Long studentId, Long bedId, String bedType);

	/**
	 * 学生退宿撤回，清除所有撤回进入未安排列表
	 *
	 * @param bedId
	 * @return
	 */
	void clearUpdate(Long bedId);

	/**
	 * 补充必要的学生信息 -根据用户获取学号
	 * @param userId
	 * @return
	 */
	Student queryStudent(Long userId);

	/**
	 * 补充必要的床位信息 - 获取专业
	 * @param bedId
	 * @return
	 */
	StudentbedVO queryBed(Long bedId);

	/**
	 * 查询当前退宿开关
	 * @return
	 */
	Map checkInOutEnable();

	/**
	 * 查询学生的退宿记录
	 * @param studentId 学生id
	 * @return
	 */
	List<StudentbedCheckout> queryNewOne(Long studentId);

	/**
	 * 查询学生的毕业退宿记录
	 * @param studentId 学生id
	 * @return
	 */
	GraduateCheckout queryGraduateCheckout(Long studentId);

	/**
	 * 更新学生的毕业退宿记录
	 * @param studentId 学生id
	 * @return
	 */
	void updateGraduateCheckout(Long studentId);
}
