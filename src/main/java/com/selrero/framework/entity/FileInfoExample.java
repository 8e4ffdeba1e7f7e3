/*
 * Query object for file rows: an optional order-by text plus a list of Criteria. Each Criteria is
 * a list of Criterion conditions, each carrying condition text and no value, one value, two values
 * or a list. The isXxxValue tests on Criterion tell which form a condition takes.
 */
package com.selrero.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件信息的查询条件: 各 Criteria 之间为 or, Criteria 内的条件之间为 and
 */
public class FileInfoExample {

	protected String orderByClause;

	protected List<Criteria> oredCriteria = new ArrayList<Criteria>();

	public String getOrderByClause() {
		return orderByClause;
	}

	public void setOrderByClause(String orderByClause) {
		this.orderByClause = orderByClause;
	}

	public List<Criteria> getOredCriteria() {
		return oredCriteria;
	}

	/** 新建一组条件; 第一组加入 oredCriteria */
	public Criteria createCriteria() {
		Criteria criteria = new Criteria();
		// Only the first Criteria is added; later calls return one that is not in oredCriteria, so
		// conditions added to it never reach the query object.
		if (oredCriteria.isEmpty()) {
			oredCriteria.add(criteria);
		}
		return criteria;
	}

	public static class Criteria {

		protected List<Criterion> criteria = new ArrayList<Criterion>();

		public boolean isValid() {
			return !criteria.isEmpty();
		}

		public List<Criterion> getCriteria() {
			return criteria;
		}

		protected void addCriterion(String condition) {
			criteria.add(new Criterion(condition, null, null));
		}

		protected void addCriterion(String condition, Object value, String property) {
			criteria.add(new Criterion(condition, value, null));
		}

		/**
		 * The two-value form fills secondValue, which makes isBetweenValue true, for example with
		 * values 10 and 20.
		 */
		protected void addCriterion(String condition, Object value1, Object value2, String property) {
			criteria.add(new Criterion(condition, value1, value2));
		}
	}

	/** 一个条件: 无值, 单值, 区间或列表 */
	public static class Criterion {

		private final String condition;

		private final Object value;

		private final Object secondValue;

		Criterion(String condition, Object value, Object secondValue) {
			this.condition = condition;
			this.value = value;
			this.secondValue = secondValue;
		}

		public String getCondition() {
			return condition;
		}

		public Object getValue() {
			return value;
		}

		public Object getSecondValue() {
			return secondValue;
		}

		public boolean isNoValue() {
			return value == null;
		}

		public boolean isSingleValue() {
			// Example: value 5 alone is single, a List value is a list and never single, and
			// values 1 and 9 are between.
			return value != null && secondValue == null && !(value instanceof List);
		}

		public boolean isBetweenValue() {
			return secondValue != null;
		}

		public boolean isListValue() {
			return value instanceof List;
		}
	}
}
