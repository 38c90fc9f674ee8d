package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.vo.NotInSchoolVO;
import org.springblade.core.mp.basic.BasicService;

/**
 * 疑似不在校记录 服务类
 */
public interface INotInSchoolService extends BasicService<NotInSchool> {

	/**
	 * 自定义分页
	 */
	IPage<NotInSchoolVO> selectNotInSchoolPage(IPage<NotInSchoolVO> page, NotInSchoolVO notInSchool);

	/**
	 * 删除结束日期在 startDay 到 endDay(yyyy-MM-dd) 之间的记录
	 */
	boolean deleteByTime(String startDay, String endDay);

	/**
	 * 查询学生结束日期为 day(yyyy-MM-dd) 的记录
	 */
	NotInSchool queryByTime(String day, Long studentId);

}
