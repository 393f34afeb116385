/*
 * Holds app-wide configuration: community ids, a welcome message, discover items and a list of
 * Unit key/value entries. extract() copies the units into unitMap for lookup by key. isInit is a
 * flag that callers set and read; no method here changes it.
 */
package com.ys.android.hixiaoqu.modal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppConfig {

	private boolean isInit = false;
	
	private String[] communityIds;
	
	private List<Unit> units = new ArrayList<Unit>();
	
	private Map<String, String> unitMap = new HashMap<String, String>();
	
	private List<DiscoverItem> discover = new ArrayList<DiscoverItem>();
	
	private String welcomeMessage;

	public Map<String, String> getUnitMap() {
		return unitMap;
	}

	public void setUnitMap(Map<String, String> unitMap) {
		this.unitMap = unitMap;
	}

	public List<Unit> getUnits() {
		return units;
	}
	
	public String getWelcomeMessage() {
		return welcomeMessage;
	}

	public void setWelcomeMessage(String welcomeMessage) {
		this.welcomeMessage = welcomeMessage;
	}
	
	/**
	 * Puts each unit's key and value into unitMap in list order. A later unit with a duplicate key
	 * overwrites the earlier value, and existing map entries with other keys are kept. An empty
	 * list leaves the map unchanged.
	 */
	public void extract(){
		Iterator<Unit> ite = units.iterator();
		while(ite.hasNext()){
			Unit u = ite.next();
			unitMap.put(u.getKey(), u.getValue());
		}
	}

	/**
	 * Replacing the list does not rebuild unitMap; call extract() afterwards so the map reflects
	 * the new units.
	 */
	public void setUnits(List<Unit> units) {
		this.units = units;
	}

	public String[] getCommunityIds() {
		return communityIds;
	}

	public void setCommunityIds(String[] communityIds) {
		this.communityIds = communityIds;
	}

	public List<DiscoverItem> getDiscover() {
		return discover;
	}

	public void setDiscover(List<DiscoverItem> discover) {
		this.discover = discover;
	}

	public boolean isInit() {
		return isInit;
	}

	public void setInit(boolean isInit) {
		this.isInit = isInit;
	}
	
	
	
}
