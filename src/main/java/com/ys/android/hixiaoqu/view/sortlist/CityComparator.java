package com.ys.android.hixiaoqu.view.sortlist;

import com.ys.android.hixiaoqu.modal.City;

import java.util.Comparator;

public class CityComparator implements Comparator {
	public int compare(Object o1, Object o2) {
		City c1 = (City)o1;
		City c2 = (City)o2;
		return this.compareCities(c1, c2);
	}  
	
	public int compareCities(City c1, City c2)
	{
		// Whenever either side is "@" or "#", the result is 1 regardless of order; otherwise
		// letters compare as strings.
		if (c1.getFirstLetter().equals("@") || c2.getFirstLetter().equals("#")){
			return 1;
		}else if (c1.getFirstLetter().equals("#") || c2.getFirstLetter().equals("@")){
			return 1;
		}else{
			return c1.getFirstLetter().compareTo(c2.getFirstLetter());
		}

	}
}
