// Stand-in of the host: attributes definitions that tell which attributes sort.
package com.lanvebex.PPRNBbase.interfaces;

public interface PPRAttributesDefinitionSortIF
{
}
