/*
 * Serves one GET endpoint under v1/api/dorm/tree that passes the type and levelType query values
 * to the dorm tree service. It wraps whatever list comes back in an R response. The building
 * service is injected by the constructor but is not called here.
 */
package com.drarara.dormDaily.api;

import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormDaily.service.IDormTreeService;
import com.drarara.dormDaily.service.IUserBuildingService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@AllArgsConstructor
@RequestMapping("v1/api/dorm/tree")
@Api("APP住宿资源树")
public class ApiDormTreeContorller extends BladeController {
	private static final Logger log = LoggerFactory.getLogger(ApiDormTreeContorller.class);
	private IDormTreeService dormTreeService;
	private IUserBuildingService userBuildingService;
	/**
	 * 宿管区域树
	 */
	@GetMapping("/getDormBuildingTree")
	@ApiOperationSupport(order = 1)
	@ApiOperation(value = "宿管区域树", notes = "宿管区域树")
	public R<List<ResourceTreeVO>> getDormTree(String type,String levelType){
		// Neither parameter is annotated, so Spring binds each one as null when it is absent from
		// the query string, and no check happens before delegating.
		return R.data(this.dormTreeService.getDormTree(type,levelType));
	}
}
