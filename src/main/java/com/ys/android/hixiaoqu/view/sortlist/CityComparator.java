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
		// "#" (the hot-city header) sorts before and "@" after all other letters; otherwise
		// letters compare as strings.
		if (c1.getFirstLetter().equals(c2.getFirstLetter())){
			return 0;
		}else if (c1.getFirstLetter().equals("@") || c2.getFirstLetter().equals("#")){
			return 1;
		}else if (c1.getFirstLetter().equals("#") || c2.getFirstLetter().equals("@")){
			return -1;
		}else{
			return c1.getFirstLetter().compareTo(c2.getFirstLetter());
		}

	}
}
