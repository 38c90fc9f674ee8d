/*
 * REST endpoints under /config manage system parameter records, which are identified by a code and
 * hold a value, with the usual detail, paging, save, update and removal routes. /submit refuses a
 * code that another record already holds, then inserts or updates. /getParams and /setParams read
 * and write a single parameter by its code through IConfigService.
 */
package com.drarara.dormInOut.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.dormInOut.entity.Config;
import com.drarara.dormInOut.service.IConfigService;
import com.drarara.dormInOut.vo.ConfigVO;
import com.drarara.dormInOut.wrapper.ConfigWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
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
@RequestMapping("/config")
@Api(value = "系统参数配置表", tags = "系统参数配置表接口")
public class ConfigController extends BladeController {

	private IConfigService configService;

	/**
	 * 详情
	 */
		@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入config")
	public R<ConfigVO> detail(Config config) {
		// With one argument, MyBatis-Plus getOne raises an error when more than one row matches
		// the filter built from the bound Config.
		Config detail = configService.getOne(Condition.getQueryWrapper(config));
		return R.data(ConfigWrapper.build().entityVO(detail));
	}

	/**
	 * 分页
	 */
		@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入config")
	public R<IPage<ConfigVO>> list(Config config, Query query) {
		// The filter comes from the request-bound Config fields, and paging comes from Query.
		IPage<Config> pages = configService.page(Condition.getPage(query), Condition.getQueryWrapper(config));
		return R.data(ConfigWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
		@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入config")
	public R<IPage<ConfigVO>> page(ConfigVO config, Query query) {
		// The custom query receives the VO and decides its own filtering.
		IPage<ConfigVO> pages = configService.selectConfigPage(Condition.getPage(query), config);
		return R.data(pages);
	}

	/**
	 * 新增
	 */
		@PostMapping("/save")
	@ApiOperationSupport(order = 4)
	@ApiOperation(value = "新增", notes = "传入config")
	public R save(@Valid @RequestBody Config config) {
		return R.status(configService.save(config));
	}

	/**
	 * 修改
	 */
		@PostMapping("/update")
	@ApiOperationSupport(order = 5)
	@ApiOperation(value = "修改", notes = "传入config")
	public R update(@Valid @RequestBody Config config) {
		return R.status(configService.updateById(config));
	}

	/**
	 * 新增或修改
	 */
		@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入config")
	public R submit(@Valid @RequestBody Config config) {
		// 参数编码不可与其他记录重复
		if (config.getId() != null) {
			// Updates count rows with the same code but a different id. Example: editing id 5 with
			// code "A" passes if only id 5 holds "A", and fails if id 7 also holds it.
			int count = configService.count(Wrappers.<Config>lambdaQuery().eq(Config::getCode, config.getCode()).ne(Config::getId, config.getId()));
			if (count > 0) {
				return R.fail("参数编码已存在！");
			}
		}else {
			// New records have no id to exclude, so any existing row with this code blocks the
			// save.
			int count = configService.count(Wrappers.<Config>lambdaQuery().eq(Config::getCode, config.getCode()));
			if (count > 0) {
				return R.fail("参数编码已存在！");
			}
		}
		// saveOrUpdate inserts when the id is null, and otherwise updates the row or inserts it
		// depending on whether it exists.
		return R.status(configService.saveOrUpdate(config));
	}

	/**
	 * 删除
	 */
		@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "逻辑删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// All ids go to removeByIds in one call, so the response reflects the whole batch, not a
		// count per id.
		return R.status(configService.removeByIds(Func.toLongList(ids)));
	}

	@GetMapping("/getParams")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "详情", notes = "传入notInRoom")
	public R<String> getParams(String code) {
		// This returns the value that the service resolves for the given code.
		return R.data(configService.getParams(code));
	}

	@GetMapping("/setParams")
	@ApiOperationSupport(order = 9)
	@ApiOperation(value = "详情", notes = "传入notInRoom")
	public R setParams(String code,String value) {
		// The code and value arrive as plain request parameters, and the service writes the value
		// under that code.
		configService.setParamByKey(code,value);
		// The success message is returned without checking any result from setParamByKey.
		return R.success("保存成功");
	}

}
