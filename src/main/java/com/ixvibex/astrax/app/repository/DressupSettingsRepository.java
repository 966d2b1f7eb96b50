/*
 * Plain generic repository of DressupSettings, with no JSON source annotation.
 */
package com.ixvibex.astrax.app.repository;

import com.ixvibex.astrax.app.DressupSettings;

public class DressupSettingsRepository extends GenericRepository<DressupSettings> {
}
