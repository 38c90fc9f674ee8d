/*
 * Stores and reports per-campus usage quantities. It offers a paged query with a LIKE
 * quick-search, a spreadsheet-style import that upserts one record per campus and day, a campus
 * list, and a date-range query reshaped into name/count maps. The import works out each row's year
 * from the current date, because rows carry only month and day.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.WaterQuantity;
import com.drarara.dormStay.mapper.WaterQuantityMapper;
import com.drarara.dormStay.service.IWaterQuantityService;
import com.drarara.dormStay.vo.WaterQuantityVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.stereotype.Service;

/**
 * 分户用电统计 服务实现类
 *
 */
@Service
public class WaterQuantityServiceImpl extends BasicServiceImpl<WaterQuantityMapper, WaterQuantity> implements IWaterQuantityService {

	@Override
	public IPage<WaterQuantityVO> selectWaterQuantityPage(IPage<WaterQuantityVO> page, WaterQuantityVO waterQuantity) {
		if (StrUtil.isNotBlank(waterQuantity.getQueryKey())) {
			waterQuantity.setQueryKey("%" + waterQuantity.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.selectWaterQuantityPage(page, waterQuantity));
	}

	@Override
	public String importSave(List<Map<String, String>> list) {
		// This stays the success text unless a row fails; a failure changes it for good, but the
		// loop keeps processing later rows.
		String msg = "上传成功！";
		for (Map<String, String> map : list) {
			String time = map.get("time");
			try {
				// Only the month before the dash is parsed; a null or malformed time throws and is
				// caught below.
				int dateMonth = Integer.valueOf(time.split("-")[0]);
				Calendar cal=Calendar.getInstance();
				String year = String.valueOf(cal.get(Calendar.YEAR));
				int month = cal.get(Calendar.MONTH)+1;
				// 月份晚于当前月份时视为上一年的数据
				if (dateMonth > month) {
					// For example, in March a row 11-05 has month 11 > 3, so it is dated 11-05 of
					// the previous year.
					year = String.valueOf((cal.get(Calendar.YEAR) - 1));
				}
				// time 为 MM-dd，补全年份
				String useDay = year + "-" + time;

				// Lookup uses the campus name with "总用电" stripped, matching the stored name.
				WaterQuantity water = baseMapper.queryWaterQuantity(map.get("campusName").replace("总用电",""), useDay);
				// An existing record for the same campus and day is overwritten, so re-importing a
				// sheet updates it rather than duplicating it.
				if (water != null) {
					water.setCampusName(map.get("campusName").replace("总用电",""));
					// Thousands separators are removed, so 1,234 is stored as 1234.
					water.setUseQuantity(map.get("quantity").replace(",", ""));
					water.setUseDay(DateUtil.parse(useDay, "yyyy-MM-dd"));
					this.updateById(water);
				} else {
					WaterQuantity wa = new WaterQuantity();
					wa.setCampusName(map.get("campusName").replace("总用电",""));
					wa.setUseQuantity(map.get("quantity").replace(",", ""));
					wa.setUseDay(DateUtil.parse(useDay, "yyyy-MM-dd"));
					this.save(wa);
				}
			} catch (Exception e) {
				System.out.println(e);
				msg = "日期转化错误,请检查表头！";
			}

		}
		return msg;
	}

	@Override
	public List<String> queryCampusList() {
		return baseMapper.queryCampusList();
	}

	@Override
	public List<Map<String, String>> checkPort(String campusName, String startTime, String endTime) {
		List<Map<String,String>> list = new ArrayList<>();
		List<WaterQuantityVO> waterList = baseMapper.checkPort(campusName,startTime,endTime);
		waterList.stream().forEach(vo -> {
			Map<String,String> map = new HashMap<>();
			// Each row's month becomes name and its quantity becomes count, giving one map per row
			// in mapper order.
			map.put("name",vo.getMonth());
			map.put("count",vo.getQuantity());
			list.add(map);
		});
		return list;
	}

}
