/*
 * Implements the goods-borrow service on top of GoodsBorrowMapper. It adds custom paged searches,
 * per-id deletion with a summary message, status transitions, spreadsheet import and helpers over
 * the item_name and item_use_status business dictionaries. The status methods move a record along
 * the codes "1" to "4": a "1" row is either deleted or advanced to "2", a "2" row moves to "3"
 * with a return-application time, and a "3" row is confirmed to "4". Search methods wrap the query
 * key in SQL wildcards before calling the mapper. Dictionary values are read through DictBizCache,
 * while saving a dictionary entry goes through the remote dictionary client.
 */
package com.drarara.dormBorrow.service.impl;

import lombok.AllArgsConstructor;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormBorrow.entity.GoodsBorrow;
import com.drarara.dormBorrow.excel.template.GoodsBorrowTemplate;
import com.drarara.dormBorrow.mapper.GoodsBorrowMapper;
import com.drarara.dormBorrow.service.IGoodsBorrowService;
import com.drarara.dormBorrow.vo.GoodsBorrowVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 服务实现类
 */
@Service
@AllArgsConstructor
public class GoodsBorrowServiceImpl extends BasicServiceImpl<GoodsBorrowMapper, GoodsBorrow> implements IGoodsBorrowService {

    /**
     * Set by the Lombok all-args constructor and used only by goodSubmit.
     */
    private IDictBizClient iDictBizClient;

	@Override
	public IPage<GoodsBorrowVO> selectGoodsBorrowPage(IPage<GoodsBorrowVO> page, GoodsBorrowVO goodsBorrow) {
        // A non-blank key such as "cup" becomes "%cup%" for a LIKE match. The caller's VO is
        // changed in place, and blank or null keys pass through unchanged.
        if (StrUtil.isNotBlank(goodsBorrow.getQueryKey())){
            goodsBorrow.setQueryKey("%"+goodsBorrow.getQueryKey()+"%");
        }

		// The mapper's rows become the records of the given page object, which setRecords returns.
		return page.setRecords(baseMapper.selectGoodsBorrowPage(page, goodsBorrow));
	}

	@Override
	public R deleteByIds(List<Long> ids) {
		// Ids are removed one at a time, and a false result for one id is counted while the loop
		// goes on. For example, ids 1,2,3 where 2 is not removed give 2 succeeded and 1 failed.
		int cntSuccess = 0;
		int cntFail = 0;
		for (Long id : ids) {
			boolean res = deleteById(id);
			if (res){
	    		cntSuccess++;
			} else {
    			cntFail++;
			}
	    }
		// The fixed note in parentheses is appended whatever the counts are, and the response is a
		// success even when every deletion fails.
		return R.success(StrUtil.format("操作成功，删除{}条，失败{}条 ({})", cntSuccess, cntFail, "已被使用，不可删除"));
	}

	@Transactional
	boolean deleteById(Long id) {
		return removeById(id);
	}

    @Override
    public IPage<GoodsBorrowVO> selectMyGoodsBorrowPage(IPage<GoodsBorrowVO> page, GoodsBorrowVO goodsBorrow) {
        // Same wildcard wrapping as selectGoodsBorrowPage, feeding the mapper's
        // selectMyGoodsBorrowPage query.
        if (StrUtil.isNotBlank(goodsBorrow.getQueryKey())){
            goodsBorrow.setQueryKey("%"+goodsBorrow.getQueryKey()+"%");
        }
        return page.setRecords(baseMapper.selectMyGoodsBorrowPage(page, goodsBorrow));
    }

	/**
	 *  撤销借出申请或者申请归还
	 */
    @Override
    public boolean updateStatusById(String id) {
		// The string id goes straight to selectById. A missing row leaves everything unchanged,
		// and the method still returns true.
		GoodsBorrow goodsBorrow=baseMapper.selectById(id);
		if (goodsBorrow!=null)
		{
			if (StringUtil.isNotBlank(goodsBorrow.getItemUseStatus())&&"1".equals(goodsBorrow.getItemUseStatus()))
			{
				// A row still at status "1" is deleted outright. The local object keeps "1", so
				// the next check does not also fire.
				baseMapper.deleteById(id);
			}
			if (StringUtil.isNotBlank(goodsBorrow.getItemUseStatus())&&"2".equals(goodsBorrow.getItemUseStatus()))
			{
				// Formatting to seconds and parsing back drops the milliseconds, so the stored
				// return-application time falls on a whole second. A parse failure only prints the
				// stack trace and leaves the time unset.
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String time = df.format(new Date());
				try {
					goodsBorrow.setApplicationReturnTime(df.parse(time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				goodsBorrow.setItemUseStatus("3");
				baseMapper.updateById(goodsBorrow);
			}
		}
		return true;
    }

	/**
	 *  确认借出或确认归还
	 */
	@Override
	public boolean confirmStatusById(String id) {
		// The two checks run in sequence on the same object. A "1" row becomes "2", which the
		// second check does not match, so each call advances a row by at most one step; the result
		// is true even when no row exists.
		GoodsBorrow goodsBorrow=baseMapper.selectById(id);
		if (goodsBorrow!=null)
		{
			if (StringUtil.isNotBlank(goodsBorrow.getItemUseStatus())&&"1".equals(goodsBorrow.getItemUseStatus()))
			{
				goodsBorrow.setItemUseStatus("2");
				baseMapper.updateById(goodsBorrow);
			}
			if (StringUtil.isNotBlank(goodsBorrow.getItemUseStatus())&&"3".equals(goodsBorrow.getItemUseStatus()))
			{
				goodsBorrow.setItemUseStatus("4");
				baseMapper.updateById(goodsBorrow);
			}
		}
		return true;
	}

	@Override
	public GoodsBorrowVO borrowDetail(String id) {
		// A blank or null id returns an empty VO without querying. Otherwise the mapper's result
		// is returned as is.
		GoodsBorrowVO goodsBorrowVO=new GoodsBorrowVO();
		if (StringUtil.isNotBlank(id))
		{
			goodsBorrowVO= baseMapper.selectBorrowDetail(id);
			System.out.println("**********************************************");
			System.out.println("******************************************88888"+goodsBorrowVO);
			System.out.println("**********************************************");

		}
		return goodsBorrowVO;
	}

	@Override
	public IPage<GoodsBorrowVO> selectGoodsBorrowByCondition(IPage<GoodsBorrowVO> page, GoodsBorrowVO goodsBorrow) {
		if (StrUtil.isNotBlank(goodsBorrow.getQueryKey())){
			goodsBorrow.setQueryKey("%"+goodsBorrow.getQueryKey()+"%");
		}

		return page.setRecords(baseMapper.selectGoodsBorrowByCondition(page, goodsBorrow));
	}

	@Override
	public List<GoodsBorrowTemplate> getExcelImportHelp() {
		List<String> itemList = DictBizCache.getValueList("item_name");
		List<String> statusList = DictBizCache .getValueList("item_use_status");
		// 取物品名称和使用状态字典中较大的条数，作为excel帮助页数据量
		int[] aryTemp = {itemList.size(), statusList.size()};
		Arrays.sort(aryTemp);
		int max = aryTemp[aryTemp.length - 1];

		List<GoodsBorrowTemplate> list = new ArrayList<>(max);

		// With 5 item names and 3 statuses the loop builds 5 rows, and rows 4 and 5 carry an item
		// name but no status. Two empty dictionaries give an empty list.
		for (int i = 0; i < max; i++) {
			GoodsBorrowTemplate template = new GoodsBorrowTemplate();
			if (i < itemList.size()) {
				template.setItemName(itemList.get(i));
			}
			if (i < statusList.size()) {
				template.setItemUseStatus(statusList.get(i));
			}
			list.add(template);
		}

		return list;
	}


	@Override
	public boolean importExcel(List<GoodsBorrowTemplate> successList, BladeUser user) {
		// Each template row becomes a new GoodsBorrow, inserted one by one. The creator comes from
		// the current security context, isDeleted is set to 0 and the creation time to now. An
		// empty list inserts nothing, and true is returned in every case.
		successList.stream().forEach(template ->{
	        GoodsBorrow gb =new GoodsBorrow();
	        gb.setStuId(template.getStuId());
	        gb.setLendingConfirmId(template.getLendingConfirmId());
	        gb.setReturnConfirmId(template.getReturnConfirmId());
	        gb.setItemName(template.getItemName());
	        gb.setItemUseStatus(template.getItemUseStatus());
	        gb.setApplicationLendingTime(template.getApplicationLendingTime());
	        gb.setConfirmLendingTime(template.getConfirmLendingTime());
	        gb.setApplicationReturnTime(template.getApplicationReturnTime());
	        gb.setReturnConfirmTime(template.getReturnConfirmTime());
	        gb.setBorrowNotes(template.getBorrowNotes());
	        gb.setCreateUser(SecureUtil.getUserId());
	        gb.setIsDeleted(0);
	        gb.setCreateTime(new Date());
	        baseMapper.insert(gb);
		});
		return true;
	}

	@Override
	public List<DictBiz> getGoodList() {
		// Reads the cached item_name dictionary, the same source the import help sheet uses for
		// item names.
		return DictBizCache.getList("item_name");
	}

	@Override
	public boolean goodSubmit(DictBiz dict) {
		// Returns only the success flag of the remote dictionary submit.
		return iDictBizClient.submit(dict).isSuccess();
	}

	@Override
	public Integer getGoodTimes(String dictKey) {
		return baseMapper.selectGoodTimes(dictKey);
	}
}
