/*
 * Tests building trees from flat rows that name their parent in a field. Rows go through
 * AbstractTreeNodeConvertor into TreeComponentDTO nodes and through the older BaseTree. TreeUtil
 * lookups, listing and JSON output are checked on the results.
 */
package com.selrero.framework.component.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.selrero.framework.web.dto.BaseTree;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class TreesTest {

	static class Row {
		private final String id;
		private final String parentId;

		Row(String id, String parentId) {
			this.id = id;
			this.parentId = parentId;
		}
	}

	static class NumberedRow {
		private final Long no;
		private final Long parentNo;

		NumberedRow(Long no, Long parentNo) {
			this.no = no;
			this.parentNo = parentNo;
		}
	}

	static class RowConvertor extends AbstractTreeNodeConvertor<Row> {
		public TreeComponentDTO fromObject(Row src) {
			TreeComponentDTO node = new TreeComponentDTO();
			node.setId(src.id);
			node.setText("n" + src.id);
			return node;
		}

		/**
		 * Names the Row field that holds each row's parent id.
		 */
		protected String getParentIdField() {
			return "parentId";
		}
	}

	private static List<Row> rows() {
		// Rows 1 and 5 are roots, 1 with a null parent id and 5 with an empty one; 2 and 4 sit
		// under 1, 3 under 2, and 6 under 5.
		return new ArrayList<Row>(Arrays.asList(new Row("1", null), new Row("2", "1"), new Row("3", "2"), new Row("4", "1"), new Row("5", ""), new Row("6", "5")));
	}

	private static String ids(List<TreeComponentDTO> nodes) {
		StringBuilder ids = new StringBuilder();
		for (TreeComponentDTO node : nodes) {
			ids.append(node.getId());
		}
		return ids.toString();
	}

	@Test
	public void treesFromFlatRecords() throws Exception {
		// fromList yields one tree rooted at 1, whose children are 2 and 4.
		TreeComponentDTO tree = new RowConvertor().fromList(rows());
		assertEquals("24", ids(tree.getChildren()));
		// toList walks depth first with parents before children, so 3 comes between 2 and 4.
		assertEquals("1234", ids(TreeUtil.toList(tree)));
		assertEquals("2", TreeUtil.findNode(tree, "3").getParent().getId());

		List<TreeComponentDTO> forest = new RowConvertor().getForestfromList(rows());
		// The forest keeps both roots, so 5 counts as a root just like 1.
		assertEquals("15", ids(forest));
		assertEquals("123456", ids(TreeUtil.toList(forest)));
		assertEquals("5", TreeUtil.findNode(forest, "6").getParent().getId());

		TreeComponentDTO root = TreeUtil.createExtRootNode(tree);
		assertEquals("root", root.getId());
		// createExtRootNode wraps the tree under a new root node and sets the tree's parent to it.
		assertSame(root, tree.getParent());
		// The parent link is left out of the JSON, and a leaf's children is written as null.
		assertEquals("{\"id\":\"3\",\"text\":\"n3\",\"children\":null}", new ObjectMapper().writeValueAsString(TreeUtil.findNode(tree, "3")));
	}

	@Test
	public void deprecatedBaseTreeBuildsTheSameForest() throws Exception {
		List<BaseTree> forest = new BaseTree().getForestfromList(new ArrayList<Object>(rows()), "parentId", src -> {
			BaseTree node = new BaseTree();
			node.setId(((Row) src).id);
			return node;
		});
		// BaseTree writes expanded false on every node and leaves children out on leaves, unlike
		// TreeComponentDTO.
		assertEquals("[{\"id\":\"1\",\"expanded\":false,\"children\":[{\"id\":\"2\",\"expanded\":false,\"children\":[{\"id\":\"3\",\"expanded\":false}]},"
				+ "{\"id\":\"4\",\"expanded\":false}]},{\"id\":\"5\",\"expanded\":false,\"children\":[{\"id\":\"6\",\"expanded\":false}]}]",
				new ObjectMapper().writeValueAsString(forest));
	}

	/**
	 * The timeout fails the test instead of letting it hang if building loops on a row whose
	 * parent is missing.
	 */
	@Test(timeout = 10000)
	public void baseTreeTakesANullNumberAsRootAndStopsAtOrphans() {
		List<Object> rows = new ArrayList<Object>(Arrays.asList(new NumberedRow(1L, null), new NumberedRow(2L, 1L), new NumberedRow(3L, 9L)));
		List<BaseTree> forest = new BaseTree().getForestfromList(rows, "parentNo", src -> {
			BaseTree node = new BaseTree();
			node.setId(String.valueOf(((NumberedRow) src).no));
			return node;
		});
		// Row 3 points at missing parent 9 and is not made a root; the null parent number makes 1
		// the only root.
		assertEquals(1, forest.size());
		assertEquals("2", forest.get(0).getChildren().get(0).getId());
	}
}
