/*
 * Serves the REST endpoints under /registerinfo for register records and the people linked to
 * them. submit builds a fresh RegisterInfo from selected view-object fields, saves it, and then
 * saves each listed person with the register's id. remove walks the ids and deletes each
 * register's people rows and add rows before the register itself. The building list and the tree
 * come directly from the register service.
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
 * 控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/registerinfo")
@Api(value = "登记事务", tags = "登记事务接口")
public class RegisterInfoController extends BladeController {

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
		// With no id, an empty view object is returned instead of null; with an id, the service
		// result is returned unchanged.
		RegisterInfoVO vo = new RegisterInfoVO();
		if(id != null) {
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
		// Filters on the fields set on the bound entity and converts each record through
		// RegisterInfoWrapper.
		IPage<RegisterInfo> pages = registerInfoService.page(Condition.getPage(query), Condition.getQueryWrapper(registerInfo));
		return R.data(RegisterInfoWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 登记事务")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入registerInfo")
	public R<IPage<RegisterInfoVO>> page(RegisterInfoVO registerInfo, Query query) {
		// Unlike list, the service query returns view objects directly.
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
		// Only the fields copied below reach saveOrUpdate; anything else in the body is not passed
		// to the register save.
		RegisterInfo info = new RegisterInfo();
		info.setBuildingId(vo.getBuildingId());
		info.setRegisterType(vo.getRegisterType());
		info.setRemark(vo.getRemark());
		info.setRegisterPhoto(vo.getRegisterPhoto());
		info.setRegisterVideo(vo.getRegisterVideo());
		info.setRespondentsId(vo.getRespondentsId());
		info.setGoodsType(vo.getGoodsType());
		info.setId(vo.getId());
		// People are saved only after the register save succeeds, because each one needs the
		// register's id, which MyBatis-Plus fills into info on insert.
		if(registerInfoService.saveOrUpdate(info)){
			if(vo.getPeopleList() != null && vo.getPeopleList().size() > 0){
				// Each person is saved separately: one with an id is updated, and one without is
				// inserted. People left out of the list are not touched.
				vo.getPeopleList().forEach(people -> {
					people.setRegisterId(info.getId());
					registerPeopleService.saveOrUpdate(people);
				});
			}
		}
        // The response is a success status in every case; the results of the individual saves are
        // not reported.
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
		List<Long> idList = Func.toLongList(ids);
		idList.forEach(id -> {
			// Child rows are deleted before the register itself, so none are left pointing at a
			// removed id.
			registerPeopleService.remove(Wrappers.<RegisterPeople>lambdaQuery().eq(RegisterPeople::getRegisterId,id));
			registerAddService.remove(Wrappers.<RegisterAdd>lambdaQuery().eq(RegisterAdd::getRegisterId,id));
			registerInfoService.removeById(id);
		});
		// As with submit, success is returned whatever the individual removals returned.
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
		// The building list is served on POST, while the tree below is served on GET.
		return R.data(registerInfoService.getBuildingList());
	}

	/**
	 * 树形结构
	 */
	@GetMapping("/tree")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "树形结构", notes = "树形结构")
	public R tree() {
		return R.data(registerInfoService.tree());
	}

}
