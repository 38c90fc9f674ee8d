/*
 * Serves student-tag endpoints under /v1/api/dorm/tag: listing every PersonTag, paging
 * StudentTagVO records, and adding or removing a tag for a student. Reads go to the two services
 * and are wrapped with R.data. The add and delete handlers first reject a request with no
 * studentId. Add turns the service's boolean into a status, and delete returns the service's R
 * unchanged.
 */
package com.drarara.dormStay.api;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.PersonTag;
import com.drarara.dormStay.service.IPersonTagService;
import com.drarara.dormStay.service.IStudentTagService;
import com.drarara.dormStay.vo.StudentTagVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 此类中包含学生相关的标签接口，添加删除，查询
 */
@RestController
@RequestMapping("/v1/api/dorm/tag")
@Api(tags = "")
public class ApiStudentTagController {

	private final IPersonTagService personTagService;
	private final IStudentTagService studentTagService;

	@GetMapping("getTagList")
	@ApiOperation(value = "获取标签集合")
	public R getTagList() {
		// list() is called with no condition, so every tag row is returned.
		List<PersonTag> list = personTagService.list();
		return R.data(list);
	}

	@GetMapping("getKeyPersonnelList")
	@ApiOperation(value = "获取 重点人员 列表")
	public R<IPage<StudentTagVO>> getKeyPersonnelList(Query query, StudentTagVO studentTag) {
		// Condition.getPage builds the MyBatis-Plus page from the paging parameters in Query; the
		// StudentTagVO fields, bound from the query string, act as filters.
		IPage<StudentTagVO> pages = studentTagService.getStudentTagList(Condition.getPage(query), studentTag);
		return R.data(pages);
	}

	@PostMapping("addKeyPersonnel")
	@ApiOperation(value = "添加 重点人员 列表")
	public R addKeyPersonnel(@Valid @RequestBody StudentTagVO studentTag) {
		// Func.isEmpty rejects a null or empty studentId with a failure R; tagId is not checked
		// here.
		if (Func.isEmpty(studentTag.getStudentId())) {
			return R.fail("studentId不能为空");
		}
		// R.status maps the service's boolean to a success or failure response.
		return R.status(studentTagService.saveStudentTag(studentTag));
	}

	@PostMapping("delKeyPersonnel")
	@ApiOperation(value = "删除 重点人员 列表")
	public R delKeyPersonnel(@Valid @RequestBody StudentTagVO studentTag) {
		if (Func.isEmpty(studentTag.getStudentId())) {
			return R.fail("studentId不能为空");
		}
		// Both the student and the tag id are forwarded, and the service's own R is returned as
		// is.
		return studentTagService.deleteByStudentId(studentTag.getStudentId(),studentTag.getTagId());
	}

	/**
	 * Sets both final service fields through constructor injection.
	 */
	public ApiStudentTagController(final IPersonTagService personTagService, final IStudentTagService studentTagService) {
		this.personTagService = personTagService;
		this.studentTagService = studentTagService;
	}
}
