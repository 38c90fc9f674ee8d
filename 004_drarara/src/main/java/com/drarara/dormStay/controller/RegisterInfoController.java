/*
 * Exposes HTTP endpoints for registration records (RegisterInfo) and keeps their child rows in
 * step with them. Reads go through the info service, either as a plain MyBatis-Plus page mapped to
 * VOs by RegisterInfoWrapper or through the service's own detail and custom-page queries.
 * Submitting inserts the main record first and then uses its generated id to link each
 * RegisterPeople row, so that order must hold. Removal goes through the ids one at a time and
 * deletes the RegisterPeople and RegisterAdd rows matched by registerId before the main row.
 */
package com.drarara.dormStay.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Areas;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.entity.RegisterPeople;
import com.drarara.dormStay.service.IRegisterAddService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.service.IRegisterPeopleService;
import com.drarara.dormStay.vo.RegisterInfoVO;
import com.drarara.dormStay.wrapper.RegisterInfoWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登记事务 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/registerinfo")
@Api(value = "登记事务", tags = "登记事务接口")
public class RegisterInfoController extends BladeController {

	/**
	 * These three services are not final but are still set through the Lombok all-args
	 * constructor, which Spring uses for injection; submit and remove need all three.
	 */
	private IRegisterInfoService registerInfoService;
	private IRegisterPeopleService registerPeopleService;
	private IRegisterAddService registerAddService;



	/**
	* 详情
	*/
	@ApiLog("详情 登记事务")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入registerInfo")
	public R<RegisterInfoVO> detail(Long id) {
		// With no id the caller gets an empty VO, so getDetailById is never called with null.
		RegisterInfoVO vo = new RegisterInfoVO();
		if(id != null){
			vo = registerInfoService.getDetailById(id);
		}
		return R.data(vo);
	}

	/**
	* 分页
	*/
	@ApiLog("分页 登记事务")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入registerInfo")
	public R<IPage<RegisterInfoVO>> list(RegisterInfo registerInfo, Query query) {
		// Condition.getQueryWrapper turns the fields bound from the query string into the filter,
		// and Query supplies the page number and size.
		IPage<RegisterInfo> pages = registerInfoService.page(Condition.getPage(query), Condition.getQueryWrapper(registerInfo));
		return R.data(RegisterInfoWrapper.build().pageVO(pages));
	}
	
	/**
	 * 自定义分页 登记事务
	 */
	@ApiLog("自定义分页 登记事务")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入registerInfo")
	public R<IPage<RegisterInfoVO>> page(RegisterInfoVO registerInfo, Query query) {
		// Unlike list, the service's own query does the filtering and the VO mapping, with the VO
		// itself as the filter.
		IPage<RegisterInfoVO> pages = registerInfoService.selectRegisterInfoPage(Condition.getPage(query), registerInfo);
		return R.data(pages);
	}

	/**
	* 新增
	*/
	@ApiLog("新增 登记事务")
	@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入registerInfo")
	public R save(@Valid @RequestBody RegisterInfo registerInfo) {
		return R.status(registerInfoService.save(registerInfo));
	}

	/**
	* 修改
	*/
	@ApiLog("修改 登记事务")
	@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入registerInfo")
	public R update(@Valid @RequestBody RegisterInfo registerInfo) {
		return R.status(registerInfoService.updateById(registerInfo));
	}

	/**
	* 新增或修改
	*/
	@ApiLog("新增或修改 登记事务")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入registerInfo")
	public R submit(@Valid @RequestBody RegisterInfoVO vo) {
		// Only these five fields are copied into a fresh entity with no id, so each call inserts a
		// new registration and anything else in the VO, including an id, is dropped.
		RegisterInfo info = new RegisterInfo();
		info.setBuildingId(vo.getBuildingId());
		info.setRegisterType(vo.getRegisterType());
		info.setRemark(vo.getRemark());
		info.setRegisterPhoto(vo.getRegisterPhoto());
		info.setRegisterVideo(vo.getRegisterVideo());
		//保存登记事务
		if(registerInfoService.save(info)
				&& vo.getPeopleList() != null
				&& vo.getPeopleList().size() > 0){
			//保存登记人
			vo.getPeopleList().forEach(people ->{
				// MyBatis-Plus writes the generated key back into info during save, which is why
				// info.getId() is set here to link each person.
				people.setRegisterId(info.getId());
				registerPeopleService.save(people);
			});

		}
		return R.status(true);
	}

	
	/**
	* 删除
	*/
	@ApiLog("删除 登记事务")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, e.g. "5,9" gives [5, 9], and each id
		// gets its three deletes in turn.
		List<Long> idList = Func.toLongList(ids);
		//从登记事务主表中删除登记事务，同时删除登记人和事务情况
		idList.forEach(id ->{
			//同步删除登记人
			registerPeopleService.remove(Wrappers.<RegisterPeople>lambdaQuery().eq(RegisterPeople::getRegisterId,id));
			//同步删除登记事务
			registerAddService.remove(Wrappers.<RegisterAdd>lambdaQuery().eq(RegisterAdd::getRegisterId,id));
			//删除主表
			registerInfoService.removeById(id);
		});
		return R.status(true);
	}

	/**
	 * 获取楼宇列表
	 */
	@ApiLog("获取楼宇列表")
	@PostMapping("/getBuildingList")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "获取楼宇列表", notes = "")
	public R<List<Areas>> getBuildingList() {
		// Passes the service's building list straight through; the endpoint takes no parameters to
		// filter it.
		return R.data(registerInfoService.getBuildingList());
	}

	/**
	 * 树形结构
	 */
	@GetMapping("/tree")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "树形结构", notes = "树形结构")
	public R tree() {
		// Returns whatever tree the service builds; unlike the other endpoints here, this one has
		// no ApiLog annotation.
		return R.data(registerInfoService.tree());
	}

	
}
