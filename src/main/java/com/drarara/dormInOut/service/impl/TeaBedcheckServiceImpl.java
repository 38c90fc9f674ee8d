/*
 * Tracks teacher bed checks. bedcheck reads the send day, send time and window length in hours
 * from SysCache parameters, then loads the current user's record for that day. It moves the state
 * from "0" to "1" inside the window or to "2" once the window has ended. saveTeaBedcheckParam
 * writes four of those parameters back through the mapper. The page query splits a comma-separated
 * date range into start and end bounds.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.TeaBedcheck;
import com.drarara.dormInOut.mapper.TeaBedcheckMapper;
import com.drarara.dormInOut.service.ITeaBedcheckService;
import com.drarara.dormInOut.vo.TeaBedcheckParamVO;
import com.drarara.dormInOut.vo.TeaBedcheckVO;

import java.util.Calendar;
import java.util.Date;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

@Service
public class TeaBedcheckServiceImpl extends BasicServiceImpl<TeaBedcheckMapper, TeaBedcheck> implements ITeaBedcheckService {

	@Override
	public IPage<TeaBedcheckVO> selectTeaBedcheckPage(IPage<TeaBedcheckVO> page, TeaBedcheckVO teaBedcheck) {
		if (StrUtil.isNotBlank(teaBedcheck.getQueryKey())){
			teaBedcheck.setQueryKey("%"+teaBedcheck.getQueryKey()+"%");
		}
		// getDate is expected as "start,end", so "a,b" gives startTime "a" and endTime "b". A
		// value with no comma makes index 1 throw ArrayIndexOutOfBoundsException.
		if (teaBedcheck.getDate() != null && !"".equals(teaBedcheck.getDate())){
			teaBedcheck.setStartTime(teaBedcheck.getDate().split(",")[0]);
			teaBedcheck.setEndTime(teaBedcheck.getDate().split(",")[1]);
		}
		return page.setRecords(baseMapper.selectTeaBedcheckPage(page, teaBedcheck));
	}

	@Override
	public void bedcheck() {
		String day = SysCache.getParamByKey("DORM_TEA_BEDCHECK_SEND_DAY");
		Long teacherId = SecureUtil.getUserId();
		// The day and time parameters are joined with a space, so the send-time parameter must be
		// in HH:mm:ss form to match the pattern.
		Date sendTime = DateUtil.parse(day+" "+ SysCache.getParamByKey("DORM_TEA_BEDCHECK_SEND_TIME"),"yyyy-MM-dd HH:mm:ss");
		Integer norHou = Integer.valueOf(SysCache.getParamByKey("DORM_TEA_BEDCHECK_NOR_HOU"));
		Calendar cal = Calendar.getInstance();
		cal.setTime(sendTime);
		// Worked example: a send time of 20:00:00 with DORM_TEA_BEDCHECK_NOR_HOU of 3 gives an end
		// time of 23:00:00. A non-numeric parameter makes Integer.valueOf throw.
		cal.add(Calendar.HOUR, norHou);
		//发送时间加上设定的小时数，即结束时间
		Date endTime = cal.getTime();
		// The lookup uses the configured send day, not today.
		TeaBedcheck tea = baseMapper.queryByTea(teacherId,day);
		if (tea == null){
			tea = new TeaBedcheck();
			tea.setTeacherId(teacherId);
			// checkDay is today's date with the time part dropped, by formatting and parsing it
			// back as yyyy-MM-dd.
			tea.setCheckDay(cn.hutool.core.date.DateUtil.parse(cn.hutool.core.date.DateUtil.today(),"yyyy-MM-dd") );
		}
		// There are three cases. Before the send time nothing changes. Between send and end time,
		// state "0" becomes "1". At or after the end time, state "0" becomes "2". Any other state
		// is left as it is.
		if (endTime.compareTo(new Date()) > 0){
			if (sendTime.compareTo(new Date()) <= 0 && "0".equals(tea.getCheckState())) {
				tea.setCheckTime(new Date());
				tea.setCheckState("1");
				baseMapper.updateById(tea);
			}
		}else {
			if ("0".equals(tea.getCheckState())){
				tea.setCheckTime(new Date());
				tea.setCheckState("2");
				baseMapper.updateById(tea);
			}
		}
	}

	@Override
	public TeaBedcheck queryByTea(Long teacherId, String today) {
		return baseMapper.queryByTea(teacherId, today);
	}

	@Override
	public void saveCheckDay(String today) {
		baseMapper.saveCheckDay(today);

	}

	@Override
	public Boolean saveTeaBedcheckParam(TeaBedcheckParamVO vo) {
		// Each field is written under its own parameter key, one mapper call each. The method
		// returns true whatever those calls do.
		baseMapper.saveTeaBedcheckParam(vo.getTimeRange(),"DORM_TEA_BEDCHECK_TIMERANGE");
		baseMapper.saveTeaBedcheckParam(vo.getSendTime(),"DORM_TEA_BEDCHECK_SEND_TIME");
		baseMapper.saveTeaBedcheckParam(vo.getSendMsg(),"DORM_TEA_BEDCHECK_SEND_MSG");
		baseMapper.saveTeaBedcheckParam(vo.getNorHou(),"DORM_TEA_BEDCHECK_NOR_HOU");
		return true;
	}
}
