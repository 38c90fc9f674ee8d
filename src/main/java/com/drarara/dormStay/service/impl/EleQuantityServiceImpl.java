/*
 * Stores and reports electricity use per campus and day. importSave takes parsed rows keyed
 * "time", "campusName" and "quantity", derives a full date, and then either updates the existing
 * row for that campus and day or inserts a new one. The other methods pass filters to
 * EleQuantityMapper and reshape the results.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.EleQuantity;
import com.drarara.dormStay.mapper.EleQuantityMapper;
import com.drarara.dormStay.service.IEleQuantityService;
import com.drarara.dormStay.vo.EleQuantityVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.tool.utils.DateUtil;
import org.springframework.stereotype.Service;

/**
 * 用电量 服务实现类
 *
 */
@Service
public class EleQuantityServiceImpl extends BasicServiceImpl<EleQuantityMapper, EleQuantity> implements IEleQuantityService {

	@Override
	public IPage<EleQuantityVO> selectEleQuantityPage(IPage<EleQuantityVO> page, EleQuantityVO eleQuantity) {
		// A non-blank key is wrapped in % for a LIKE match, which changes the passed object.
		if(StrUtil.isNotBlank(eleQuantity.getQueryKey())) {
			eleQuantity.setQueryKey("%"+eleQuantity.getQueryKey()+"%");
		}
		return page.setRecords(baseMapper.selectEleQuantityPage(page, eleQuantity));
	}

	@Override
	public String importSave(List<Map<String, String>> list) {
		// Stays the success message unless a row fails. One failure sets the error message for the
		// whole import, while later rows are still processed and earlier saved rows remain.
		String msg="上传成功！";
		for(Map<String, String> map:list) {
			String time=map.get("time");
			try{
				// time is expected as month-day without a year, and a month later than the current
				// one is read as last year. For example, if now is month 3 and time is "12-15",
				// then 12 > 3, so the previous year is prefixed, giving year-12-15.
				int dateMonth=Integer.valueOf(time.split("-")[0]);
				Calendar cal=Calendar.getInstance();
				String year=String.valueOf(cal.get(Calendar.YEAR));
				int month=cal.get(Calendar.MONTH)+1;
				if(dateMonth>month){
					year=String.valueOf(cal.get(Calendar.YEAR)-1);
				}
				String useDay=year+"-"+time;
				// Rows are matched by the stored campus name (without "总用电") and day. A match is
				// updated in place, otherwise a new row is inserted.
				EleQuantity ele=baseMapper.queryEleQuantity(map.get("campusName").replace("总用电", ""), useDay);
				if(ele!=null) {
					ele.setCampusName(map.get("campusName").replace("总用电", ""));
					// Thousands separators are removed, so "1,234" is stored as "1234".
					ele.setUseQuantity(map.get("quantity").replace(",",""));
					ele.setUseDay(DateUtil.parse(useDay, "yyyy-MM-dd"));
					this.updateById(ele);
				}else {
					EleQuantity eq=new EleQuantity();
					eq.setCampusName(map.get("campusName").replace("总用电", ""));
					eq.setUseQuantity(map.get("quantity").replace(",",""));
					eq.setUseDay(DateUtil.parse(useDay, "yyyy-MM-dd"));
					this.save(eq);
				}
			} catch (Exception e){
				System.out.println(e);
				msg="日期转化错误,请检查表头！";
			}
		}
		return msg;
	}

	@Override
	public List<String> queryCampusList() {
		return baseMapper.queryCampusList();
	}

	@Override
	public List<Map<String,String>> checkPort(String campusName,String startTime,String endTime) {
		List<Map<String, String>> list = new ArrayList<>();
		List<EleQuantityVO> eleList = baseMapper.checkPort(campusName,startTime,endTime);
		eleList.stream().forEach(vo -> {
			Map<String,String> map = new HashMap<>();
			map.put("name", vo.getMonth());
			map.put("count",vo.getQuantity());
			list.add(map);
		});
		return list;
	}

}
