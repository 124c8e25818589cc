/*
 * Plain mutable record for a group, with public fields that its getters and setters simply read
 * and write, so both paths change the same state. The three ranks and the timestamp are boxed
 * Integer and Long and stay null until set, while the int fields start at 0. The block comment
 * further down maps the fields to the meanings they carry when the object holds a note from the
 * person centre's note list. isSameAs compares on name alone.
 */
package com.allerex.hahapicture.main.data;

/**
 * 分组信息
 */
public class GroupInfo {

	public int id;

	public String name;

	public String code;

	public String title;

	public String kind;

	public String logo;

	public String banner;

	public String tag;

	public String icon;

	public String summary;

	public int count;

	/**
	 * The rank is boxed, so null (not set) differs from 0. Unboxing getRank1() into an int while
	 * it is null throws NullPointerException; the same holds for rank2 and rank3.
	 */
	public Integer rank1;

	public Integer rank2;

	public Integer rank3;

	public int width;

	public int height;

	public int depth;

	public int total;

	public int page;

	public int offset;

	public int limit;

	public int pageIndex;

	public int pageSize;

	/**
	 * Null until setTimestamp is called; this class fixes no unit for it.
	 */
	public Long timestamp;

	public static String describe(GroupInfo group) {
		return "";
	}

	public int getId() {
		return id;
	}

	public void setId(int value) {
		this.id = value;
	}

	public void setRank1(Integer value) {
		this.rank1 = value;
	}

	public void setTimestamp(Long value) {
		this.timestamp = value;
	}

	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Only name is compared, with case-sensitive String.equals. Throws NullPointerException if
	 * this object's name is null or if group is null; a null name on the argument simply gives
	 * false.
	 */
	public boolean isSameAs(GroupInfo group) {
		return this.name.equals(group.name);
	}

	public String getName() {
		return name;
	}

	public void setCount(int value) {
		this.count = value;
	}

	public void setRank2(Integer value) {
		this.rank2 = value;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getCode() {
		return code;
	}

	public void setRank3(Integer value) {
		this.rank3 = value;
	}

	public void setTag(String value) {
		this.tag = value;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public int getCount() {
		return count;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public void setIcon(String value) {
		this.icon = value;
	}

	public void setDepth(int value) {
		this.depth = value;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setLogo(String value) {
		this.logo = value;
	}

	public String getTag() {
		return tag;
	}

	public void setPageIndex(int value) {
		this.pageIndex = value;
	}

	public void setBanner(String value) {
		this.banner = value;
	}

	public String getIcon() {
		return icon;
	}

	public void setPageSize(int value) {
		this.pageSize = value;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getLogo() {
		return logo;
	}

	public void setTotal(int value) {
		this.total = value;
	}

	public void setSummary(String value) {
		this.summary = value;
	}

	public String getBanner() {
		return banner;
	}

	public void setOffset(int value) {
		this.offset = value;
	}

	public void setKind(String value) {
		this.kind = value;
	}

	public Integer getRank1() {
		return rank1;
	}

	public void setLimit(int value) {
		this.limit = value;
	}

	public Integer getRank2() {
		return rank2;
	}

	public void setPage(int value) {
		this.page = value;
	}

	public Integer getRank3() {
		return rank3;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getDepth() {
		return depth;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getKind() {
		return kind;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotal() {
		return total;
	}

	public int getOffset() {
		return offset;
	}

	public int getLimit() {
		return limit;
	}

	public int getPage() {
		return page;
	}

	/*
	 * As a note of the person centre's note list: name note id, title nickname, status kind of
	 * note, tag text, logo picture, icon cropped picture, banner big picture, timestamp time,
	 * code author uid, summary avatar, rank1 up, rank2 favourites, rank3 comments, count down,
	 * height my vote (1 up), depth my collect.
	 */
	public int status;

	/**
	 * These size and state fields, like status above, have no setters, and only status has a
	 * getter, so code reads and writes them directly as public fields.
	 */
	public int cropWidth;

	public int cropHeight;

	public int normalWidth;

	public int normalHeight;

	public int shared;

	public int state;

	public int getStatus() {
		return status;
	}
}
