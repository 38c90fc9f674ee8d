package com.drarara.dormInOut.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutAlarm;
import com.drarara.dormInOut.vo.InoutAlarmVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 出入成员预警记录 服务类
 */
public interface IInoutAlarmService extends BasicService<InoutAlarm> {

	/**
	 * 自定义分页
	 * @param page
	 * @param inoutAlarm
	 * @return
	 */
	IPage<InoutAlarmVO> selectInoutAlarmPage(IPage<InoutAlarmVO> page, InoutAlarmVO inoutAlarm);

	/**
	 * 根据是否有id新增或更新记录(包含校验)
	 * @param inoutAlarm
	 * @return
	 */
	R submit(InoutAlarm inoutAlarm);

	/**
	 * 根据预警类型获取预警记录列表
	 * @param alarmTypes
	 * @return
	 */
	List<InoutAlarmVO> listByType(String alarmTypes);

	/**
	 * 根据预警编码获取预警记录列表
	 * @param alarmCodes
	 * @return
	 */
	List<InoutAlarmVO> listByCode(String alarmCodes);

	/**
	 * 删除预警记录
	 * @param id
	 * @return
	 */
	boolean deleteById(Long id);

	/**
	 * 查询预警列表
	 * @return
	 */
	List<InoutAlarmVO> queryList();

	/**
	 * 查询超预警学生列表
	 * @param ioType
	 * @param time1
	 * @return
	 */
	List<Long> queryAlarmStuList(String ioType, Date time1);
}
