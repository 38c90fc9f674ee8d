/*
 * Manages alarm records through InoutAlarmMapper and the inherited BasicServiceImpl CRUD. The
 * paged search wraps the key in LIKE wildcards. submit keeps alarm codes unique before it inserts
 * or updates. The type and code lookups split a comma-separated string into a list for the mapper.
 */
package com.drarara.dormInOut.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormInOut.entity.InoutAlarm;
import com.drarara.dormInOut.mapper.InoutAlarmMapper;
import com.drarara.dormInOut.service.IInoutAlarmService;
import com.drarara.dormInOut.vo.InoutAlarmVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 出入成员预警记录 服务实现类
 */
@Service
public class InoutAlarmServiceImpl extends BasicServiceImpl<InoutAlarmMapper, InoutAlarm> implements IInoutAlarmService {

	@Override
	public IPage<InoutAlarmVO> selectInoutAlarmPage(IPage<InoutAlarmVO> page, InoutAlarmVO inoutAlarm) {
		// Key "abc" becomes "%abc%"; a blank key is left as it is.
		if (StrUtil.isNotBlank(inoutAlarm.getQueryKey())) {
			inoutAlarm.setQueryKey("%" + inoutAlarm.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectInoutAlarmPage(page, inoutAlarm));
	}

	@Override
	public R submit(InoutAlarm inoutAlarm) {
		// An empty id means insert, and any existing row with the same code blocks it. On edit,
		// ne(id) leaves the row itself out of the count, so keeping its own code passes, while
		// taking another row's code fails.
		if(Func.isEmpty(inoutAlarm.getId())) {
			// 新增判断编码是否已存在，已存在提示重复
			long count = count(Wrappers.<InoutAlarm>lambdaQuery().eq(InoutAlarm::getAlarmCode, inoutAlarm.getAlarmCode()));
			if(count > 0) {
				return R.fail("预警编码已存在");
			}
			return R.status(save(inoutAlarm));
		}else {
			// 编辑判断编码是否已存在，已存在提示重复
			long count = count(Wrappers.<InoutAlarm>lambdaQuery().eq(InoutAlarm::getAlarmCode, inoutAlarm.getAlarmCode()).ne(InoutAlarm::getId,inoutAlarm.getId()));
			if(count > 0) {
				return R.fail("预警编码已存在");
			}
			return R.status(updateById(inoutAlarm));
		}
	}

	@Override
	public List<InoutAlarmVO> listByType(String alarmTypes) {
		// Blank input returns null rather than an empty list, so callers must check for null.
		if(StrUtil.isBlank(alarmTypes)) {
			return null;
		}
		// For example "A,B" becomes ["A", "B"] before reaching the mapper.
		List<String> alarmTypeList = Func.toStrList(alarmTypes);
		return baseMapper.listByType(alarmTypeList);
	}

	@Override
	public List<InoutAlarmVO> listByCode(String alarmCodes) {
		if(StrUtil.isBlank(alarmCodes)) {
			return null;
		}
		List<String> alarmCodeList = Func.toStrList(alarmCodes);
		return baseMapper.listByCode(alarmCodeList);
	}

	/**
	 * Runs the inherited removeById in a transaction that rolls back on any Exception.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean deleteById(Long id) {
		return removeById(id);
	}

	@Override
	public List<InoutAlarmVO> queryList() {
		List<InoutAlarmVO> list = baseMapper.queryList();
		return list;
	}


    @Override
    public List<Long> queryAlarmStuList(String ioType, Date time1) {
        return baseMapper.queryAlarmStuList(ioType, time1);
    }
}
