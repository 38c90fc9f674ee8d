package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 每日检查学生登记 服务类
 *
 */
public interface IInspectionStudentService extends BasicService<InspectionStudent> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspectionStudent 查询条件
	 * @return
	 */
	IPage<InspectionStudentVO> selectInspectionStudentPage(IPage<InspectionStudentVO> page, InspectionStudentVO inspectionStudent);

	/**
	 * 查询学生评分详情
	 * @param vo
	 * @return
	 */
	InspectionStudentVO selectIpectionStudent(InspectionStudentVO vo);

	/**
	 * 查询学生评分记录
	 * @param inspectionBedId
	 * @return
	 */
	List<InspectionStudentVO> selectByInspectionBedId(Long inspectionBedId);

	/**
	 * 根据学生项评分保存数据
	 * @param inspectRegisterItemDTO
	 * @param inspectionId
	 */
	void saveByItemDTO(InspectRegisterItemDTO inspectRegisterItemDTO, long inspectionId);

	/**
	 * 查询检查记录包含的所有学生信息（和床位表关联）
	 * @param inspectionId
	 * @return
	 */
	List<InspectionStudentVO> queryListByInspectionId(Long inspectionId);
}
