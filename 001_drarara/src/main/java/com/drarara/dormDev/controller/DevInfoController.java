/*
 * REST endpoints under /devinfo for device records and their area assignment, plus Excel import
 * and template export. Device rows go through the info service. Each device's area link is a
 * separate DevArea row keyed by deviceId and handled by the area service. Because of this, submit
 * writes the device first and then its link, and remove deletes the links before the devices.
 * Import and export hand off to the shared Excel utilities, with a DevInfoTemplate as the column
 * layout.
 */
package com.drarara.dormDev.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormDev.entity.DevArea;
import com.drarara.dormDev.entity.DevInfo;
import com.drarara.dormDev.excel.listener.DevInfoTemplateReadListener;
import com.drarara.dormDev.excel.template.DevInfoTemplate;
import com.drarara.dormDev.service.IDevAreaService;
import com.drarara.dormDev.service.IDevInfoService;
import com.drarara.dormDev.vo.DevInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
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
 *  控制器
 *
 */
@RestController
@AllArgsConstructor
@RequestMapping("/devinfo")
@Api(value = "", tags = "接口")
public class DevInfoController extends BladeController {

	/**
	 * Two collaborators: one for device rows and one for the DevArea rows that tie a device to an
	 * area.
	 */
	private final IDevInfoService infoService;
	private final IDevAreaService areaService;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	@ApiOperation(value = "详情", notes = "传入info")
	public R<DevInfoVO> detail(DevInfo info) {
		return R.data(infoService.getDetailById(info.getId()));
	}

	/**
	 *  分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	@ApiOperation(value = "分页", notes = "传入info")
	public R<IPage<DevInfoVO>> page(DevInfoVO info, Query query) {
		IPage<DevInfoVO> pages = infoService.selectInfoPage(Condition.getPage(query), info);
		return R.data(pages);
	}

	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	@ApiOperation(value = "新增或修改", notes = "传入info")
	public R submit(@Valid @RequestBody DevInfoVO info) {
		// On insert, MyBatis-Plus fills the generated id back into info. The area lookup below
		// relies on that id.
		boolean status = infoService.saveOrUpdate(info);
		if(status){
			// Finds the existing link for this device. For example, a new device with id 42 has
			// none, so a fresh DevArea with deviceId 42 is built. An edited device reuses its row
			// and only its areaId changes.
			DevArea area = areaService.getOne(Wrappers.<DevArea>lambdaQuery().eq(DevArea::getDeviceId,info.getId()));
			if(area == null){
				area = new DevArea();
				area.setDeviceId(info.getId());
			}
			area.setAreaId(info.getAreaId());
			status = areaService.saveOrUpdate(area);
		}
		// Reports failure when the device save returned false or the area write
		// failed.
		return R.status(status);
	}


	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	@ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// Func.toLongList splits the comma-separated ids, so "3,7" becomes [3, 7]. Each device's
		// area links are removed first, with one delete per id.
		List<Long> list = Func.toLongList(ids);
		list.stream().forEach(id->{
			areaService.remove(Wrappers.<DevArea>lambdaQuery().eq(DevArea::getDeviceId,id));
		});

		// The ids string is parsed again for the device delete. The returned status reflects only
		// this step, not the area deletions.
		return R.status(infoService.removeByIds(Func.toLongList(ids)));
	}
	@PostMapping("/importExcel")
	@ApiOperation(value = "设备信息导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The listener receives the current user and the device service. ExcelImportUtils reads
		// the uploaded file with it and the DevInfoTemplate layout, and its R result is returned
		// unchanged.
		BladeUser user = SecureUtil.getUser();
		DevInfoTemplateReadListener listener = new DevInfoTemplateReadListener(user, infoService);
		return ExcelImportUtils.importExcel(file, listener, new DevInfoTemplate());
	}

	@PostMapping("/exportTemplate")
	@ApiOperation(value = "设备信息导入", notes = "")
	public void exportTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows from the service are passed alongside an empty template instance that supplies
		// the column layout. The file is written straight to the response, so the method returns
		// nothing.
		List<DevInfoTemplate> helpList = infoService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("设备信息导入",new DevInfoTemplate(), helpList, request,response);
	}

	@PostMapping("/exportError")
	public void exportError(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Takes the same inputs as exportTemplate but sends them to exportErrorNew.
		List<DevInfoTemplate> helpList = infoService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("设备信息导入",new DevInfoTemplate(), helpList, request,response);
	}
}
