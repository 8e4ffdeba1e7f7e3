/*
 * Handles form display and submission for one entity type, leaving loading and saving to the
 * subclass's service and the view names to abstract methods. The GET handler fills the model with
 * either an existing entity or a fresh one. The two POST handlers validate the bound entity, call
 * saveOrUpdate, and report back through a view name or a ServiceResult returned as the response
 * body.
 */
package com.selrero.common.web.controller.base;

import com.selrero.common.ErrorCode;
import com.selrero.common.service.base.IBaseAOService;
import com.selrero.framework.service.ServiceResult;
import com.selrero.framework.util.Strings;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.validation.Valid;

import org.springframework.ui.Model;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

public abstract class AbstractFormController<EntityAO, EntityCriteria> {
	// 表单页面
	protected abstract String getFormMVCViewName();
	// 保存成功后返回的页面
	protected abstract String getSuccessMVCViewName();
	// 保存不成功后返回的页面
	protected abstract String getFailureMVCViewName();
	// 初始化一个表单对象
	protected abstract EntityAO getFormEntityAO();
	// 子系统名称
	protected abstract String getSubAPPName();
	// 得到实体对应的Service
	protected abstract IBaseAOService<EntityAO, EntityCriteria> getAOService();

	/**
	 * Runs before every request handler of this controller, so each view gets moduleName.
	 */
	@ModelAttribute
	public void initProperties(Model model) {
		model.addAttribute("moduleName", getSubAPPName());
	}

	/***
	 * 显示表单
	 * 
	 * @param id
	 *            实体id
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/showForm", method = RequestMethod.GET)
	public String showForm(String id, Model model) {
		// 编辑模式
		if (!Strings.isEmptyOrNull(id)) {
			ServiceResult<EntityAO> result = getAOService().getById(id);
			// If the lookup fails, no entity is added, yet the form view is still returned.
			if (result.isSucceed()) {
				// Added without an explicit name, so Spring derives the attribute name from the
				// entity's class.
				model.addAttribute(result.getData());
			}
		}
		// 添加模式
		else {
			model.addAttribute(getFormEntityAO());
		}
		return getFormMVCViewName();
	}

	/**
	 * 保存方法
	 * 
	 * @param entityAO
	 * @param bindingResult
	 * @param model
	 * @param request
	 * @param response
	 * @param session
	 * @return
	 */
	@RequestMapping(value = "/submitForm", method = RequestMethod.POST)
	public String submitForm(@Valid EntityAO entityAO, BindingResult bindingResult, Model model, HttpServletRequest request, HttpServletResponse response, HttpSession session) {
		// 验证后台数据
		if (bindingResult.hasErrors()) {
			// Field errors go to the failure view under "errors", and nothing is saved.
			model.addAttribute("errors", bindingResult.getFieldErrors());
			return getFailureMVCViewName();
		} else {
			// 保存数据
			ServiceResult<Boolean> result = getAOService().saveOrUpdate(entityAO);
			// A success whose data is false still counts as a failure, and the service's message
			// goes under "message".
			if (result.isSucceed() && result.getData()) {
				model.addAttribute(entityAO);
				return getSuccessMVCViewName();
			} else {
				model.addAttribute("message", result.getMsg());
				return getFailureMVCViewName();
			}
		}
	}

	/**
	 * 使用ajax提交表单
	 * 
	 * @param entityAO
	 * @param bindingResult
	 * @param model
	 * @param request
	 * @param response
	 * @param session
	 * @return
	 */
	@RequestMapping(value = "/submitAJAXForm", method = RequestMethod.POST)
	@ResponseBody
	public Object submitAJAXForm(@Valid EntityAO entityAO, BindingResult bindingResult, Model model, HttpServletRequest request, HttpServletResponse response, HttpSession session) {
		// 验证后台数据
		if (bindingResult.hasErrors()) {
			// Validation failures return the field errors as data with code -100, so the client
			// can tell them apart from save failures.
			return new ServiceResult<>(false, bindingResult.getFieldErrors(), ErrorCode.VALIDATION_FAILED_ERROR_CODE, "表单数据验证失败");
		} else {
			// 保存数据
			ServiceResult<Boolean> result = getAOService().saveOrUpdate(entityAO);
			if (result.isSucceed() && result.getData()) {
				return new ServiceResult<EntityAO>(entityAO);
			} else {
				// The service's failed result is returned unchanged, so the client sees its
				// message directly.
				return result;
			}
		}
	}
}
