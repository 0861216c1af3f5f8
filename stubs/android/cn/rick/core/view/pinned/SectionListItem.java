// Stand-in for the maker's framework class cn.rick.core.view.pinned.SectionListItem.
package cn.rick.core.view.pinned;

/** One row of a sectioned list: the item and the section it sits in. */
public class SectionListItem {
	private final Object item;
	private final String section;

	public SectionListItem(Object item, String section) {
		this.item = item;
		this.section = section;
	}

	public Object getItem() {
		return item;
	}

	public String getSection() {
		return section;
	}
}
