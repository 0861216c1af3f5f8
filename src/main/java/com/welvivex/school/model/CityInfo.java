/*
 * Holds a city's key, name, city_py and coordinates, and bases identity on city_name alone:
 * isSame, equals and hashCode all compare or hash only that field, so they agree with one another.
 */
package com.welvivex.school.model;

import cn.rick.core.util.store.SharedPreferencesDTO;

public class CityInfo extends SharedPreferencesDTO<CityInfo> {
	private static final long serialVersionUID = -848818789722791210L;
	private String city_key;
	private String city_name;
	private double city_lat;
	private String city_py;
	public String getCity_py() {
		return city_py;
	}

	public void setCity_py(String city_py) {
		this.city_py = city_py;
	}

	private double city_lng;

	@Override
	public boolean isSame(CityInfo other) {
		return this.getCity_name().equals(other.getCity_name());
	}

	@Override
	public int hashCode() {

		// city_name must be non-null before hashing; two entries with the same name but different
		// city_key are equal and hash alike, so a HashSet keeps only one of them.
		return city_name.hashCode();
	}

	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;
		if (o != null && o instanceof CityInfo) {
			CityInfo that = (CityInfo) o;
			if (this.city_name.equals(that.city_name))
				return true;
		}
		return false;
	}

	public String getCity_key() {
		return city_key;
	}

	public void setCity_key(String city_key) {
		this.city_key = city_key;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public double getCity_lat() {
		return city_lat;
	}

	public void setCity_lat(double city_lat) {
		this.city_lat = city_lat;
	}

	public double getCity_lng() {
		return city_lng;
	}

	public void setCity_lng(double city_lng) {
		this.city_lng = city_lng;
	}
}
