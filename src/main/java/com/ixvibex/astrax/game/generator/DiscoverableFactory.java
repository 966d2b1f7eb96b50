package com.ixvibex.astrax.game.generator;

import com.ixvibex.astrax.game.DataPack;
import com.ixvibex.astrax.game.discovery.Generatable;
import com.ixvibex.astrax.game.settings.generator.ArchetypeSettings;
import com.ixvibex.astrax.game.settings.generator.SubtypeSettings;
import com.ixvibex.astrax.util.Counter;

/**
 * An abstract factory which creates generatable objects from a namespace or from
 * archetype and subtype settings, and counts spawned specimens.
 *
 * @param <A> the archetype settings type
 * @param <S> the subtype settings type
 */
@Deprecated
public abstract class DiscoverableFactory<A extends ArchetypeSettings, S extends SubtypeSettings> extends AbstractFactory {
	
	/**
	 * Number of spawned specimens per id, used to enforce maxSpecimens.
	 */
	private Counter<String> specimenCounter;

	protected DiscoverableFactory(DataPack dataPack) {
		super(dataPack);

		specimenCounter = new Counter<>();
	}

	public abstract Generatable generate(NameSpace nameSpace);

	public abstract Generatable generate(A archetypeSettings, S subtypeSettings);

	/**
	 * Adds one specimen to the specimen counters.
	 */
	protected void countSpecimen(String specimenId) {
		specimenCounter.addOne(specimenId);
	}

	/**
	 * True while fewer than maxSpecimens have been counted; with a limit of 0 it is always false.
	 * The count only grows through countSpecimen(), so subclasses must call it on each spawn.
	 */
	protected boolean canSpawnSpecimen(String specimenId, int maxSpecimens) {
		return specimenCounter.get(specimenId) < maxSpecimens;
	}
}
