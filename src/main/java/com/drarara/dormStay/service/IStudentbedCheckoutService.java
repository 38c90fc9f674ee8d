package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 *  服务类
 *
 */
public interface IStudentbedCheckoutService extends BasicService<StudentbedCheckout> {

	/**
	 *  自定义分页
	 *
	 */
	IPage<StudentbedCheckoutVO> selectStudentbedCheckoutPage(IPage<StudentbedCheckoutVO> page, StudentbedCheckoutVO studentbedCheckout);

	/**
	 *  退宿管理分页
	 *
	 */
	IPage<StudentbedCheckoutVO> selectCheckoutPage(IPage<StudentbedCheckoutVO> page, StudentbedCheckoutVO studentbedCheckout);

	/**
	 *  获取模板辅助提示表格
	 * @return 返回模板提示
	 */
	List<StudentBedOutTemplate> getExcelImportHelp();

	/**
	 *  返回退宿详情
	 * @param studentbedId studentbedId
	 * @return 退宿详情
	 */
	List<StudentbedCheckoutVO> queryDetailList(Long studentbedId);

	/**
	 *  撤回操作
	 * @param studentbedIds studentbedId
	 * @return R
	 */
	R recall(List<Long> studentbedIds);

	/**
	 * Checkout detail for a workflow step, returned as string pairs inside R.
	 */
	R<Map<String,String>> flowCheckOutDetail(Long bedCheckoutId);

	/**
	 *  清理床位操作检修状态和锁定状态
	 * @param studentbedId studentbedId
	 */
	void clearUpdate(Long studentbedId);

	/**
	 *  业务逻辑去stu寝室信息的最新一个
	 * @param studentbedId studentbedId
	 * @return 信息
	 */
	StudentbedCheckout queryNewOne(Long studentbedId);

	/**
	 * @Description: 查看本毕业生的释放时间
	 * @param studentId
	 * @Return:  com.drarara.dormStay.entity.GraduateCheckout
	 */
	GraduateCheckout queryGraduateCheckout(Long studentId);

	/**
	 * @Description: 更新毕业生的退宿时间
	 * @param studentId
	 */
	void updateGraduateCheckout(Long studentId);

	/**
	 * @Description: 查看学生床位信息
	 * @param studentId
	 * @Return:  java.util.List
	 */
	List<Map> checkStudentBed(Long studentId);

	Map<String, Long> queryAllStudent();

	List<StudentbedCheckoutVO> selectCheckOutFinishedList(String studentNo);
}
