/*
 * Exposes REST endpoints for links between students and tags: a detail lookup, two paged listings,
 * a submit, a per-id removal and a spreadsheet import. Each handler hands its work to the
 * student-tag service and wraps the result in R. The import path first reads every person tag and
 * builds a map from tag name to id. It then passes that map, the current user and the student-tag
 * service into the read listener. Both services come in through the Lombok-generated constructor,
 * and the controller keeps no per-request state.
 */
package com.drarara.dormStay.controller;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.entity.StudentTag;
import com.drarara.dormStay.excel.listener.StudentTagTemplateReadListener;
import com.drarara.dormStay.excel.template.StuTagTemplate;
import com.drarara.dormStay.service.IPersonTagService;
import com.drarara.dormStay.service.IStudentTagService;
import com.drarara.dormStay.vo.StudentTagVO;
import com.drarara.dormStay.wrapper.StudentTagWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 学生标签关联表 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/studenttag")
@Api(value = "学生标签关联表", tags = "学生标签关联表接口")
public class StudentTagController extends BladeController {
	private final IStudentTagService studentTagService;

	/**
	 * Used only by the import endpoint, to load the catalogue of person tags.
	 */
	private final IPersonTagService personTagService;

	/**
	 * 详情
	 */
	@ApiLog(value = "详情 学生标签关联表")
	@GetMapping("/detail")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "详情", notes = "传入studentTag")
	public R<StudentTagVO> detail(StudentTagVO studentTag) {
		// The bound request parameters go to the service whole, and the service decides how to
		// find the record.
		StudentTagVO detail = studentTagService.getStudentTagDetail(studentTag);
		return R.data(detail);
	}

	/**
	 * 分页
	 */
	@ApiLog(value = "分页 学生标签关联表")
	@GetMapping("/list")
	@ApiOperationSupport(order = 2)
	@ApiOperation(value = "分页", notes = "传入studentTag")
	public R<IPage<StudentTagVO>> list(StudentTag studentTag, Query query) {
		// Condition.getQueryWrapper builds an entity-based filter from the bound fields. The
		// wrapper then turns each StudentTag row into a StudentTagVO and keeps the paging data.
		IPage<StudentTag> pages = studentTagService.page(Condition.getPage(query), Condition.getQueryWrapper(studentTag));
		return R.data(StudentTagWrapper.build().pageVO(pages));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog(value = "自定义分页 学生标签关联表")
	@GetMapping("/page")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "分页", notes = "传入studentTag")
	@PreAuth("permissionAll()")
	public R<IPage<StudentTagVO>> page(StudentTagVO studentTag, Query query) {
		// Unlike list, this calls the service's own paging query, which returns VOs directly, and
		// @PreAuth guards the endpoint.
		IPage<StudentTagVO> pages = studentTagService.selectStudentTagPage(Condition.getPage(query), studentTag);
		return R.data(pages);
	}


	/**
	 * 新增或修改
	 */
	@ApiLog(value = "新增或修改 学生标签关联表")
	@PostMapping("/submit")
	@ApiOperationSupport(order = 6)
	@ApiOperation(value = "新增或修改", notes = "传入studentTag")
	public R submit(@Valid @RequestBody StudentTagVO studentTag) {

		// The service builds and returns the R itself, so the success or failure message comes
		// from it.
		return studentTagService.submit(studentTag);
	}


	/**
	 * 删除
	 */
	@ApiLog(value = "删除 学生标签关联表")
	@PostMapping("/remove")
	@ApiOperationSupport(order = 7)
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Ids are removed one at a time so that each outcome can be counted. A false result from
		// removeById adds to the failure count and does not stop the loop.
		int cntSuccess = 0;
		int cntFail = 0;
		List<Long> idList = Func.toLongList(ids);
		for(Long id : idList){
			boolean res = studentTagService.removeById(id);
			if(res){
				cntSuccess++;
			}else{
				cntFail++;
			}
		}
		// The response is a success whatever the counts are. For ids "3,5,9" where only 5 fails to
		// delete, the message reports 2 deleted and 1 failed, and the last placeholder is filled
		// with an empty string.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})",cntSuccess, cntFail,""));
	}

	/**
	 * Loads the tag catalogue before the file is parsed.
	 */
	@ApiLog(value = "人员标签导入")
	@PostMapping("/importExcel")
	@ApiOperationSupport(order = 8)
	@ApiOperation(value = "人员标签导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		//获取当前用户
		BladeUser user = SecureUtil.getUser();
		//查询可使用的标签
		List<PersonTag> list = personTagService.list();
		// An empty catalogue stops the import before the file is read, because there are no tag
		// names to map to ids.
		if (list == null || list.size() == 0) {
			return R.fail("未查询到可使用的人员标签！");
		}
		// Collectors.toMap throws IllegalStateException when two tags share a name, so tag names
		// must be unique for the import to run.
		Map<String, Long> map = list.stream().collect(Collectors.toMap(PersonTag::getTagName, BasicEntity::getId));
		StudentTagTemplateReadListener listener = new StudentTagTemplateReadListener(user, studentTagService, map);
		// ExcelImportUtils parses the file against the StuTagTemplate layout, feeds the rows to
		// the listener and returns its own R.
		return ExcelImportUtils.importExcel(file, listener, new StuTagTemplate());
	}

}
