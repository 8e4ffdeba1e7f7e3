/*
 * Turns a list view's JSON filter settings into a MyBatis-style criteria object, purely by
 * reflection. converCondition parses the default and configured filters into AND conditions and
 * the search text into OR conditions. It then calls createCriteria() on a new instance of the
 * requested class and feeds each condition to that criteria through addCriterion overloads, which
 * take a SQL fragment, the values and the property name. The ordering goes through the
 * orderByClause setter. The target class needs a no-argument constructor and these methods.
 */
package com.selrero.framework.covert.support;

import com.selrero.framework.exception.ServiceCheckedException;
import com.selrero.framework.exception.ServiceUncheckedException;
import com.selrero.framework.util.DateTimeUtils;
import com.selrero.framework.util.Reflections;
import com.selrero.framework.util.SQLUtils;
import com.selrero.framework.util.Strings;
import com.selrero.framework.util.dto.list.FilterCondition;
import com.selrero.framework.util.dto.list.ListViewFilterAO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.type.TypeFactory;

public class MyBatisViewDataConvertor implements IViewDataConvertor {

	private static final ObjectMapper JSONMAPPER = new ObjectMapper();
	private static final Class<?>[] EMPTYCLASSARRAY = new Class[0];
	private static final Object[] EMPTYOBJECTARRAY = new Object[0];
	/**
	 * Parameter types of addCriterion(String), addCriterion(String, Object, String) and
	 * addCriterion(String, Object, Object, String), used for the OR group, for ordinary conditions
	 * and for range conditions respectively.
	 */
	private static final Class<?>[] PARAMTYPE1ARGS = new Class<?>[] { String.class };
	private static final Class<?>[] PARAMTYPE3ARGS = new Class<?>[] { String.class, Object.class, String.class };
	private static final Class<?>[] PARAMTYPE4ARGS = new Class<?>[] { String.class, Object.class, Object.class, String.class };

	@Override
	public <EntityCriteria> EntityCriteria converCondition(ListViewFilterAO filterAO,Class<EntityCriteria> clazz) throws ServiceCheckedException {

		String filter = (filterAO.getDefaultFilter() == null ? "" : filterAO.getDefaultFilter());
		filter += (filterAO.getFilterCfg() == null ? "" : filterAO.getFilterCfg());
		// With no filter, search or ordering, an empty criteria instance is returned and
		// createCriteria is never called.
		if (Strings.isEmpty(filter) && Strings.isEmpty(filterAO.getFilterSearch()) && Strings.isEmpty(filterAO.getOrderByClause())) {
			try {
				return clazz.newInstance();
			}catch (Exception e) {
				throw new ServiceCheckedException("创建 " + clazz.getName() + " 实例失败", e);
			}
		}

		// Both filter parts are JSON arrays, so joining "[{a}]" and "[{b}]" gives "[{a}][{b}]",
		// which the replace turns into the single array "[{a},{b}]".
		List<FilterCondition> addConditionList = getConditionList(filter.replace("][", ","));

		List<FilterCondition> orConditionList = null;
		if (!Strings.isEmpty(filterAO.getFilterSearch())) {
			orConditionList = getConditionList(filterAO.getFilterSearch());
		}
		try {
			EntityCriteria entityCriteria = clazz.newInstance();
			// Every condition is added to this one criteria object, so they are all ANDed
			// together; the search conditions join as one extra parenthesized term.
			Object criteria = Reflections.invokeMethod(entityCriteria, "createCriteria", EMPTYCLASSARRAY, EMPTYOBJECTARRAY);

			if (addConditionList != null) {
				for (FilterCondition condition : addConditionList) {
					criteria = createCriteria(condition, criteria);
				}
			}

			if (orConditionList != null) {
				criteria = createCriteria(orConditionList, criteria);
			}
			// 设置数据库排序
			if (!Strings.isEmpty(filterAO.getOrderByClause())) {
				Reflections.invokeSetterMethod(entityCriteria, "orderByClause", filterAO.getOrderByClause());
			}

			return entityCriteria;
		} catch (Exception e) {
			// Reflection and value conversion failures, e.g. a non-numeric value for an Integer
			// condition, are reported as a checked exception.
			throw new ServiceCheckedException("构造查询条件出错，请检测条件内容是否正确", e);
		}
	}

	/**
	 * Returns null, not an empty list, for empty input; malformed JSON becomes a
	 * ServiceCheckedException.
	 */
	List<FilterCondition> getConditionList(String filter) throws ServiceCheckedException {
		if (StringUtils.isEmpty(filter))
			return null;

		List<FilterCondition> addConditionList = null;
		try {
			addConditionList = JSONMAPPER.readValue(filter, TypeFactory.defaultInstance().constructCollectionType(ArrayList.class, FilterCondition.class));
		} catch (Exception e) {
			throw new ServiceCheckedException("转换过滤条件出错，请检测过滤条件是否符合标准", e);
		}
		return addConditionList;
	}

	/**
	 * Joins a "column like %value%" term for each search condition with or, inside one pair of
	 * parentheses, using SQLUtils to render columns and values. Conditions whose first value is
	 * blank are skipped. Any filter type other than LIKE on a condition that is used throws
	 * ServiceUncheckedException.
	 */
	private Object createCriteria(List<FilterCondition> orConditionList, Object criteria) {
		StringBuffer conditionString = new StringBuffer(" ( ");
		boolean moreThanOneCondition = false;
		for (int i = 0; i < orConditionList.size(); i++) {
			FilterCondition condition = orConditionList.get(i);

			if (condition.getValue().length > 0 && StringUtils.isNotBlank((String) condition.getValue()[0])) {
				if (moreThanOneCondition) {
					conditionString.append(" or ");
				}
				conditionString.append(SQLUtils.sqlColumn(condition.getDbField()));

				switch (condition.getFilterType()) {
				case LIKE:
					conditionString.append(" like ");
					conditionString.append(SQLUtils.sqlValue(new StringBuilder("%").append(condition.getValue()[0]).append("%").toString()));
					moreThanOneCondition = true;
					break;
				default:
					throw new ServiceUncheckedException("搜索条件暂时只支持LIKE搜索类型");
				}
			}
		}
		conditionString.append(" ) ");
		// The flag becomes true once any term is appended, so even a single usable search term is
		// added; if every condition was skipped, nothing is added.
		if (moreThanOneCondition) {
			Object[] args = new Object[] { conditionString.toString() };
			Reflections.invokeMethod(criteria, "addCriterion", PARAMTYPE1ARGS, args);
		}
		return criteria;
	}

	/**
	 * The fragment is the rendered column plus an operator, and the operator is appended only when
	 * dbField, field, filter type and values are all present; the values travel as separate
	 * arguments, not inside the fragment.
	 */
	private Object createCriteria(FilterCondition condition, Object obj) {
		StringBuffer conditionString = new StringBuffer();
		if (condition != null) {
			if (StringUtils.isNotEmpty(condition.getDbField()) && StringUtils.isNotEmpty(condition.getField()) && condition.getFilterType() != null && ArrayUtils.isNotEmpty(condition.getValue())) {

				conditionString.append(SQLUtils.sqlColumn(condition.getDbField()));

				switch (condition.getFilterType()) {
				case LIKE:
					conditionString.append(" like ");
					break;
				case EQUALS:
					conditionString.append(" = ");
					break;
				case NOT_EQUALS:
					conditionString.append(" <> ");
					break;
				case IN:
					conditionString.append(" in");
					break;
				case NOT_IN:
					conditionString.append(" not in");
					break;
				case BETWEEN:
					conditionString.append(" between");
					break;
				case NOT_BETWEEN:
					conditionString.append(" not between");
					break;
				default:
					break;
				}
			}
			// BETWEEN and NOT_BETWEEN use the four-argument overload; every other type uses the
			// three-argument one.
			Class<?>[] paramType = PARAMTYPE3ARGS;
			if (condition.getFilterType() != null) {
				if (FilterCondition.FilterType.BETWEEN == condition.getFilterType() || FilterCondition.FilterType.NOT_BETWEEN == condition.getFilterType()) {
					paramType = PARAMTYPE4ARGS;
				}
			}
			Object[] args = null;
			// The slots are fragment, values, then property name: IN and NOT_IN always use three
			// slots with all values as one list, while other types get one slot per value, e.g. a
			// BETWEEN with 2 values makes 4 slots.
			if (FilterCondition.FilterType.IN == condition.getFilterType() || FilterCondition.FilterType.NOT_IN == condition.getFilterType()) {
				args = new Object[3];
			} else {
				args = new Object[condition.getValue().length + 2];
			}
			// Decimal and Integer values are converted and replace the condition's own value
			// array, so the copying below passes the converted objects.
			if ("Decimal".equals(condition.getType())) {
				Object[] values = condition.getValue();
				Object[] datas = new Object[values.length];
				for (int i = 0; i < values.length; i++) {
					datas[i] = new BigDecimal(values[i].toString());
				}
				condition.setValue(datas);
			}
			if ("Integer".equals(condition.getType())) {
				Object[] values = condition.getValue();
				Object[] datas = new Object[values.length];
				for (int i = 0; i < values.length; i++) {
					datas[i] = Integer.parseInt(values[i].toString());
				}
				condition.setValue(datas);
			}
			// Date values are parsed with the pattern yyyy-MM-dd HH:mm:ss and copied straight into
			// the value slots; this branch is checked before the IN and LIKE handling below.
			if ("Date".equals(condition.getType())) {
				Object[] values = condition.getValue();
				Object[] datas = new Object[values.length];
				for (int i = 0; i < values.length; i++) {
					datas[i] = DateTimeUtils.parseStrToDate(values[i].toString(), "yyyy-MM-dd HH:mm:ss");
				}
				System.arraycopy(datas, 0, args, 1, condition.getValue().length);
			} else if (FilterCondition.FilterType.IN == condition.getFilterType() || FilterCondition.FilterType.NOT_IN == condition.getFilterType()) {
				args[1] = Arrays.asList(condition.getValue());
			} else if (FilterCondition.FilterType.LIKE == condition.getFilterType()) {
				// LIKE uses only the first value, wrapped in percent signs, e.g. ab becomes %ab%.
				args[1] = new StringBuilder("%").append(condition.getValue()[0]).append("%").toString();
			} else {
				System.arraycopy(condition.getValue(), 0, args, 1, condition.getValue().length);
			}
			args[0] = conditionString.toString();
			// The last slot always holds the property name, whichever overload is used.
			args[args.length - 1] = condition.getField();
			Reflections.invokeMethod(obj, "addCriterion", paramType, args);
		}
		return obj;
	}
}
