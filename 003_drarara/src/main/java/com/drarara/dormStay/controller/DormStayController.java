/*
 * Serves the dorm-management home page statistics as six read-only GET endpoints under
 * /studentbed. Each handler makes one argument-free call to the injected IDormStayService and
 * returns that result as it is, wrapped by R.data. No handler reads request input or keeps state
 * of its own, so the endpoints can be called in any order and independently of each other.
 */
package com.drarara.dormStay.controller;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormStay.service.IDormStayService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学生住宿信息 学校住宿信息汇总
 */
@RestController
@RequestMapping("/studentbed")
@Api(value = "宿管首页", tags = "宿管首页接口")
public class DormStayController {
	private static final Logger log = LoggerFactory.getLogger(DormStayController.class);
	/**
	 * Set once by the constructor and used by every handler; the controller holds no other data.
	 */
	private IDormStayService dormStayService;

	/**
	 * 宿管首页-全校统计
	 */
	@ApiLog("宿管首页-全校统计")
	@GetMapping("/getDormStay")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "宿管首页-全校统计", notes = "")
	public R<Map> getDormStay(){
		// The service's map is passed through untouched, so the keys the page reads are decided by
		// the service, not here.
		Map map = dormStayService.getDormStay();
		return R.data(map);
	}


	/**
	 * 宿管首页-二级学院人数
	 */
	@ApiLog("宿管首页-二级学院人数")
	@GetMapping("/getNumByDept")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "宿管首页-二级学院人数", notes = "")
	public R<List<Map>> getNumByDept(){
		List<Map> list = dormStayService.getNumByDept();
		return R.data(list);
	}


	/**
	 * 宿管首页-二级学院住校与走读人数
	 */
	@ApiLog("宿管首页-二级学院住校与走读人数")
	@GetMapping("/getDormAndStayOutByDept")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "宿管首页-二级学院住校与走读人数", notes = "")
	public R<List<Map>> getDormAndStayOutByDept(){
		List<Map> list = dormStayService.getDormAndStayOutByDept();
		return R.data(list);
	}


	/**
	 * 宿管首页-各年级人数
	 */
	@ApiLog("宿管首页-各年级人数")
	@GetMapping("/getGradeNumList")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "宿管首页-各年级人数", notes = "")
	public R<Map> getGradeNumList(){
		// Grade counts come back as a single map, while the department, sex and class counts below
		// come back as lists of maps.
		Map map = dormStayService.getGradeNumList();
		return R.data(map);
	}


	/**
	 * 宿管首页-男女生人数
	 */
	@ApiLog("宿管首页-男女生人数")
	@GetMapping("/getSexNumList")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "宿管首页-男女生人数", notes = "")
	public R<List<Map>> getSexNumList(){
		// The result is a list of maps even though the variable is called map; R.data wraps it the
		// same way as the other lists.
		List<Map> map = dormStayService.getSexNumList();
		return R.data(map);
	}


	/**
	 * 宿管首页-班级人数
	 */
	@ApiLog("宿管首页-班级人数")
	@GetMapping("/getClassNumList")
	@ApiOperationSupport(order = 1 )
	@ApiOperation(value = "宿管首页-班级人数", notes = "")
	public R<List<Map>> getClassNumList(){
		List<Map> list = dormStayService.getClassNumList();
		return R.data(list);
	}

	/**
	 * The only constructor, so Spring uses it to inject the service bean without any field
	 * annotation.
	 */
	public DormStayController(final IDormStayService dormStayService) {
		this.dormStayService = dormStayService;
	}
}
