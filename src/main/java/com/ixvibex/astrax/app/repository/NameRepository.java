/*
 * Tagged repository of NameSet entries, searchable by tag.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.app.datapack.NameSet;

public class NameRepository extends TaggedRepository<NameSet> {
}
