/*
 * Orders PersonalInfoItem objects by ascending id; compare casts both raw arguments, so any other
 * type throws ClassCastException.
 */
package com.ys.android.hixiaoqu.menu;

import com.ys.android.hixiaoqu.modal.PersonalInfoItem;

import java.util.Comparator;

final class PersonalInfoComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareById((PersonalInfoItem) o1, (PersonalInfoItem) o2);
	}
	
	public int compareById(PersonalInfoItem o1, PersonalInfoItem o2) {
		return o1.getId().compareTo(o2.getId());
	}

}
