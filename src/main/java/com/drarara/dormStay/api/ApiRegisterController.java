/*
 * Mobile REST endpoints for dormitory affair registration: the current user's organisation tree
 * and managed buildings, paged registration lists, saving a registration with its people, detail
 * reads, appended follow-ups and OCR on an uploaded ID card image. Saving writes the RegisterInfo
 * first and then attaches each person to its id, so people are written only after the main record
 * exists. Detail reads pass each person's ID card number through DesensitizationUtils before
 * returning it. The tree, building, list and detail endpoints carry @ApiCrypto, while the save,
 * append and OCR endpoints do not.
 */
package com.drarara.dormStay.api;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.excel.utils.DesensitizationUtils;
import com.drarara.basedata.ocr.OCRContentEnum;
import com.drarara.basedata.ocr.OCRUtil;
import com.drarara.dormStay.constant.OcrConstant;
import com.drarara.dormStay.entity.RegisterAdd;
import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.service.IRegisterAddService;
import com.drarara.dormStay.service.IRegisterInfoService;
import com.drarara.dormStay.service.IRegisterPeopleService;
import com.drarara.dormStay.vo.RegisterInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.api.crypto.annotation.crypto.ApiCrypto;
import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 事务登记 移动端
 *
 */
@RestController
@RequestMapping("/v1/api/dorm/register")
@AllArgsConstructor
@Api(value = "登记移动端接口", tags = "app 登记移动端接口")
public class ApiRegisterController extends BladeController {

	private static final Logger log = LoggerFactory.getLogger(ApiRegisterController.class);

	/**
	 * Persists RegisterInfo and answers the tree, building, paged list and detail queries.
	 */
	private IRegisterInfoService registerInfoService;

	/**
	 * Stores the people attached to a registration, linked by registerId.
	 */
	private IRegisterPeopleService registerPeopleService;

	private IRegisterAddService registerAddService;

	/**
	 * 获取当前用户下的机构、宿管员
	 */
	@ApiCrypto
	@GetMapping("/tree")
	@ApiOperationSupport(order=1)
	@ApiOperation(value = "树形结构", notes = "树形结构")
	public R tree() {
		return R.data(registerInfoService.tree());
	}

	/**
	 * 获取当前用户所管理宿舍
	 */
	@ApiCrypto
	@GetMapping("/getBuildingList")
	@ApiOperationSupport(order=2)
	@ApiOperation(value = "树形结构", notes = "树形结构")
	public R<List<Areas>> getBuildingList() {
		return R.data(registerInfoService.getBuildingList());
	}



	/**
	 * 登记事务
	 */
	@ApiCrypto
	@GetMapping("/selectRegisterList")
	@ApiOperationSupport(order = 3)
	@ApiOperation(value = "宿舍事务列表", notes = "")
	public R<IPage<RegisterInfoVO>> page(RegisterInfoVO registerInfo, Query query) {
		// Condition.getPage turns the paging query parameters into a MyBatis-Plus page, and the VO
		// is passed through as the filter object.
		IPage<RegisterInfoVO> pages = registerInfoService.selectApiRegisterInfoPage(Condition.getPage(query), registerInfo);
		return R.data(pages);
	}

	/**
	 * 登记事务 新增或修改
	 */
	@ApiLog("新增或修改 登记事务")
	@PostMapping("/save")
	@ApiOperationSupport(order=4)
	@ApiOperation(value = "新增或修改", notes = "传入registerInfo")
	public R save(@Valid @RequestBody RegisterInfoVO vo) {
		// Only the listed fields are copied into a fresh entity, so any other VO field is ignored
		// on save. Copying the id makes saveOrUpdate update the row when an id is sent and insert
		// one when it is null.
		RegisterInfo info = new RegisterInfo();
		info.setBuildingId(vo.getBuildingId());
		info.setRegisterType(vo.getRegisterType());
		info.setRemark(vo.getRemark());
		info.setRegisterPhoto(vo.getRegisterPhoto());
		info.setRegisterVideo(vo.getRegisterVideo());
		info.setRespondentsId(vo.getRespondentsId());
		info.setGoodsType(vo.getGoodsType());
		info.setId(vo.getId());
		// After an insert, MyBatis-Plus writes the generated id back into info, which is why
		// info.getId() can link the people below. If the save reports false, no people are
		// written, yet the response is still success.
		if (registerInfoService.saveOrUpdate(info)){
			if (vo.getPeopleList() != null && vo.getPeopleList().size() > 0){
				vo.getPeopleList().forEach(people -> {
					people.setRegisterId(info.getId());
					// Each person is upserted by its own id: people sent without an id are added
					// and people with an id are updated. People left out of the list are not
					// deleted.
					registerPeopleService.saveOrUpdate(people);
				});
			}
		}
		return R.status(true);
	}


	/**
	 * 登记事务 详情
	 */
	@ApiCrypto
	@ApiLog("详情 登记事务")
	@GetMapping("/detail")
	@ApiOperationSupport(order=6)
	@ApiOperation(value = "详情", notes = "传入registerInfo")
	public R<RegisterInfoVO> detail(Long id) {
		RegisterInfoVO vo = new RegisterInfoVO();
		// A null id returns an empty VO rather than an error.
		if (id != null){
			vo = registerInfoService.getDetailById(id);
			if (vo != null && vo.getPeopleList() != null){
				vo.getPeopleList().forEach(people -> {
					// Null or blank ID card numbers are left as they are; others are replaced by
					// the DesensitizationUtils output before the VO is returned.
					if (people != null && StrUtil.isNotBlank(people.getIdCard())){
						people.setIdCard(DesensitizationUtils.everyThingEncrypt(people.getIdCard()));
					}
				});
			}
		}
		return R.data(vo);
	}

	/**
	 * 追加
	 */
	@ApiLog("追加")
	@PostMapping("/saveAdd")
	@ApiOperationSupport(order=7)
	@ApiOperation(value = "新增", notes = "传入registerAdd")
	public R saveAdd(@Valid @RequestBody RegisterAdd registerAdd) {
		// The registerAdd is saved as sent, and the boolean from save decides success or failure.
		return R.status(registerAddService.save(registerAdd));
	}


	/***
	 * 身份证识别
	 * @param file
	 * @return R
	 */
	@ApiLog("身份证识别")
	@PostMapping("/getCodeContent")
	@ApiOperationSupport(order=8)
	@ApiOperation(value = "身份证识别", notes = "")
	public R getCodeContent(@RequestParam("file") MultipartFile file) throws IOException {
		// The recognition type is fixed to ID_CARD_BACK, so every upload is read as that type. The
		// timeout comes from OcrConstant.TIME_OUT, and an IOException from reading the file
		// propagates out of the controller.
		OCRContentEnum contentType = OCRContentEnum.ID_CARD_BACK;
		if (contentType == null) {
			return R.fail("识别类型不正确");
		}
		return R.data(OCRUtil.getContent(file, contentType, OcrConstant.TIME_OUT));
	}


}
