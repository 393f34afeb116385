/*
 * Describes one navigation tab: an id, a title, a content URL, a priority for ordering and a
 * home-tab marker, plus a tabType that can only be read. The four-argument constructor sets the
 * title, URL, priority and marker but leaves id and tabType null.
 */
package com.ys.android.hixiaoqu.modal;

public class IndexConfig {
	private String id;
	private String tabTitle;//导航标签显示标题
	private String contentUrl;//横幅(H5页面)
	private Integer priority;//导航标签位置顺序
	/**
	 * The marker is held as a String rather than a boolean, so its values are whatever text the
	 * source supplies.
	 */
	private String isIndexTab;//是否首页

	public IndexConfig(){
		
	}
	
	public IndexConfig(String tabTitle, String contentUrl, Integer priority, String isIndexTab){
		this.tabTitle = tabTitle;
		this.contentUrl = contentUrl;
		this.priority = priority;
		this.isIndexTab = isIndexTab;
	}
	
	public String getTabTitle() {
		return tabTitle;
	}

	public void setTabTitle(String tabTitle) {
		this.tabTitle = tabTitle;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getIsIndexTab() {
		return isIndexTab;
	}

	public void setIsIndexTab(String isIndexTab) {
		this.isIndexTab = isIndexTab;
	}

	


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	/**
	 * Prints every field except tabType.
	 */
	@Override
	public String toString() {
		return "IndexConfig{" +
				"id='" + id + '\'' +
				", tabTitle='" + tabTitle + '\'' +
				", contentUrl='" + contentUrl + '\'' +
				", priority=" + priority +
				", isIndexTab='" + isIndexTab + '\'' +
				'}';
	}

	/** Row layout of the tab's list: "recent" or "recomm". */
	private String tabType;

	/**
	 * No setter or constructor here assigns tabType, so it returns null on any instance filled
	 * only through this class's own methods.
	 */
	public String getTabType() {
		return tabType;
	}
}
