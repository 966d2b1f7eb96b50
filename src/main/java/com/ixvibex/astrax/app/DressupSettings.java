/*
 * Repository entity holding an ordered list of dressup layers, empty by default.
 */
package com.ixvibex.astrax.app;

import com.ixvibex.astrax.app.repository.RepositoryEntity;

import java.util.ArrayList;
import java.util.List;

public class DressupSettings extends RepositoryEntity implements CreationSettings
{
    public List<DressupLayer>   layers          = new ArrayList<DressupLayer>();
}
