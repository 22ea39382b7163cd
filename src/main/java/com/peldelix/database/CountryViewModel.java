package com.peldelix.database;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * Gives the country list of the dialling-code table to the country-code picker. The table is read
 * once per ViewModel, the first time it is asked for.
 */
public class CountryViewModel extends AndroidViewModel {

	private MutableLiveData<List<Country>> allCountry;

	public CountryViewModel(Application application) {
		super(application);
	}

	public LiveData<List<Country>> getAllCountry() {
		if (allCountry == null) {
			allCountry = new MutableLiveData<>();
			allCountry.setValue(CountryCode.readCountries(getApplication()));
		}
		return allCountry;
	}
}
