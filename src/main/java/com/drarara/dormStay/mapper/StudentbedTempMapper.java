package com.drarara.dormStay.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedTemp;
import com.drarara.dormStay.vo.StudentbedTempVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生宿舍关系表 Mapper 接口
 *
 */
public interface StudentbedTempMapper extends BaseMapper<StudentbedTemp> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedTemp
	 * @return
	 */
	List<StudentbedTempVO> selectStudentbedTempPage(IPage page, @Param("query") StudentbedTempVO studentbedTemp);

	/**
	 * 根据studentNo查询预分配结果
	 * @param studentNo
	 * @return
	 */
    StudentbedTemp queryStudentBedTempByStudentNo(String studentNo);

	/**
	 * 获取上一次同步的时间
	 * @return
	 */
	String queryLastTime();

	/**
	 * 保存同步时间
	 * @param trim
	 */
	void saveLastTime(String trim);
}
