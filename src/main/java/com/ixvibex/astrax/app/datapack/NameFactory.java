/*
 * Builds names from a space-separated pattern of name set IDs. Each ID is looked up in the name
 * repository, one entry is drawn from that set by the caller's NumberGenerator, and the entries
 * are joined with spaces.
 */
package com.ixvibex.astrax.app.datapack;

import com.ixvibex.astrax.app.DataContext;
import com.ixvibex.astrax.app.generator.AbstractFactory;
import com.ixvibex.astrax.app.generator.Generator;
import com.ixvibex.astrax.app.repository.NameRepository;
import com.ixvibex.astrax.util.Counter;
import com.ixvibex.astrax.util.sequences.NumberGenerator;
import com.ixvibex.astrax.util.sequences.RomanNumeralConverter;
import com.ixvibex.astrax.util.sequences.SequenceGenerator;

import java.util.regex.Pattern;

public class NameFactory extends AbstractFactory implements Generator<String, NameRandomizerSettings>, SequenceGenerator {
    private Counter<String> nameCounter = new Counter<>();
    private RomanNumeralConverter romanNumeralConverter = new RomanNumeralConverter();
    private NameRepository nameRepository;

    /**
     * createName needs the DataContext constructor, the only one that sets nameRepository.
     */
    public NameFactory() { }
    public NameFactory(DataContext dataContext) {
        super(dataContext);
        this.nameRepository = dataContext.getRepository(NameRepository.class);
    }

    /**
     * Returns a fixed placeholder name.
     * @deprecated use createName(NumberGenerator, String) instead.
     */
    @Override
    @Deprecated
    public String generate(NameRandomizerSettings nameRandomizerSettings) {
        return "Fix me";
    }

    public String createName(NumberGenerator numberGenerator, String pattern) {
        logger.fine("Create Name with seed: "+numberGenerator.getSeed());
        // For example, the pattern "A B" yields one entry from set A, then a space, then one entry
        // from set B.
        String[] ids = pattern.split(Pattern.quote(" "));

        StringBuilder name = new StringBuilder();
        for(String id : ids) {
            NameSet nameSet = nameRepository.find(id);
            // A missing set stops the loop, so the name keeps only the parts before it; an unknown
            // first ID gives an empty string.
            if(nameSet == null) { logger.warning("Nameset not found: "+id); break; }
            name.append(numberGenerator.getRandomEntry(nameSet.names))
                    .append(" ");
        }

        // Trimming removes the space appended after the last part.
        return name.toString().trim();
    }
}
