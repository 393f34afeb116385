/*
 * One choice in an image-source picker, holding its type plus integer ids for the choice's label
 * and icon.
 */
package com.ys.android.hixiaoqu.modal;

public class ImageChooseList {
	
	/**
	 * GALLERY and TAKE_PHOTO are the values meant for type. The class stores whatever Integer it
	 * is given without checking it.
	 */
	public final static int GALLERY = 0;
	
	public final static int TAKE_PHOTO = 1;
	
	private Integer type;
	
	private Integer strId;
	
	private Integer iconId;
	
	public ImageChooseList(Integer type, Integer strId, Integer iconId){
		this.type = type;
		this.strId = strId;
		this.iconId = iconId;
	}
	
	/**
	 * Leaves all three fields null, unlike the three-argument constructor.
	 */
	public ImageChooseList(){
		
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getStrId() {
		return strId;
	}

	public void setStrId(Integer strId) {
		this.strId = strId;
	}

	public Integer getIconId() {
		return iconId;
	}

	public void setIconId(Integer iconId) {
		this.iconId = iconId;
	}	
	
}
