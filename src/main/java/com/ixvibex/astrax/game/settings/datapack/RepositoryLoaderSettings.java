/*
 * Collects, in insertion order, JSON converter classes and key/repository-class pairs, each pair
 * wrapped as a DataRepositorySetting.
 */
package com.ixvibex.astrax.game.settings.datapack;

import com.ixvibex.astrax.game.repository.DataRepository;
import com.ixvibex.astrax.game.settings.CreationSettings;
import com.ixvibex.astrax.io.json.JSONConverter;

import java.util.ArrayList;
import java.util.List;

public class RepositoryLoaderSettings implements CreationSettings {
	private List<Class<? extends JSONConverter>> converters = new ArrayList<>();
	private List<DataRepositorySetting> repositorySettings = new ArrayList<>();
	
	/**
	 * Returns the live list, so callers can add or remove entries directly.
	 */
	public List<DataRepositorySetting> getRepositorySettings() {
		return repositorySettings;
	}
	
	/**
	 * Duplicates are not rejected; call contains first to avoid registering a class twice.
	 */
	public void addConverter(Class<? extends JSONConverter> converter) {
		converters.add(converter);
	}
	
	public void addRepository(String key, Class<? extends DataRepository> dataRepository) {
		repositorySettings.add(new DataRepositorySetting(key, dataRepository));
	}
	
	public int getConverterCount() {
		return converters.size();
	}
	
	/**
	 * Valid indexes run from 0 to getConverterCount() - 1; any other index throws
	 * IndexOutOfBoundsException.
	 */
	public Class<? extends JSONConverter> getConverter(int index) {
		return converters.get(index);
	}
	
	public boolean contains(Class<? extends JSONConverter> converter) {
		return converters.contains(converter);
	}
}
