/*
 * Reads a usage sheet through EasyExcel, which delivers each row as a map from column index to
 * text, and flattens it into one record per campus and date column. Header titles are collected
 * first, and each data row then pairs its cells with the titles at the same index. Nothing is
 * saved until the whole sheet is parsed. At that point the full list goes to the electricity usage
 * service in one call, and the message it returns is kept for getErrMessage.
 */
package com.drarara.dormStay.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.drarara.dormStay.service.IEleQuantityService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EleQuantityListener extends AnalysisEventListener<Map<Integer,String>> {

	private IEleQuantityService eleQuantityService;
	private String errMessage;

	/**
	 * 存放标题
	 */
	private List<String> titleList;
	/**
	 * 存放数据，每一个Map的对象对应一个校区在一个日期的数据，key为"campusName"记录校区名称，"time"记录对应的日期，"quantity"记录对应的用量
	 */
	private List<Map<String ,String>> list;


	public EleQuantityListener(IEleQuantityService eleQuantityService) {
		this.eleQuantityService = eleQuantityService;
		this.titleList = new ArrayList<>();
		this.errMessage = "";
		this.list = new ArrayList<>();
	}


	@Override
	public void invokeHeadMap(Map<Integer, String> headMap, AnalysisContext context) {
		logger.info("解析到一条头数据：{}, currentRowHolder: {}", headMap.toString(),
			context.readRowHolder().getRowIndex());

		// Titles are appended in key-set iteration order, and invoke treats list position i as
		// column i.
		Set<Integer> set = headMap.keySet();
		for (Integer i : set) {
			System.out.println(headMap.get(i));
			titleList.add(headMap.get(i));
		}
	}

	@Override
	public void invoke(Map<Integer, String> data, AnalysisContext context) {
		try {
			logger.info("解析到一条数据：{}, currentRowIndex: {}----", data.toString(),
				context.readRowHolder().getRowIndex());
			String campusName = data.get(0);
			//总能耗合计这一行不记录
			if ("总能耗合计".equals(campusName)){
				return;
			}
			//得到校区之后就是用量对应的日期
			for (int i = 2; i < data.size(); i++) {
				//数组中第i个作为即将记录的数据的时间
				String time = titleList.get(i);
				//分类合计这一列不记录
				if ("分类合计".equals(time)){
					continue;
				}
				//map中第 i个作为这条数据的用量
				String quantity = data.get(i);
				Map<String,String> map = new HashMap<>();
				map.put("campusName",campusName);
				map.put("quantity",quantity);
				map.put("time",time);
				list.add(map);
			}
		} catch (Throwable e) {
			throw e;
		}
	}


	@Override
	public void doAfterAllAnalysed(AnalysisContext context) {
		// 保存数据库
		saveData();
		logger.info("所有数据解析完成！");
	}

	/**
	 * 加上存储数据库
	 */
	private void saveData() {
		logger.info("{}条数据，开始存储数据库！", list.size());
		// Stays the empty string set in the constructor until parsing finishes, then holds
		// whatever the service returns.
		errMessage = eleQuantityService.importSave(list);
	}

	public String getErrMessage() {
		return errMessage;
	}

	private static final Logger logger = LoggerFactory.getLogger	(EleQuantityListener.class);

}
